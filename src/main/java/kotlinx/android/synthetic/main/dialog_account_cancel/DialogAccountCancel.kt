package kotlinx.android.synthetic.main.dialog_account_cancel

import android.app.Dialog
import android.widget.TextView
import com.ys.clean.system.R

// The views of layout/dialog_account_cancel.xml, looked up by id (what the synthetic-views plugin generated).

val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)

val Dialog.tv_content: TextView get() = findViewById(R.id.tv_content)

val Dialog.tv_sure: TextView get() = findViewById(R.id.tv_sure)

val Dialog.tv_title: TextView get() = findViewById(R.id.tv_title)
