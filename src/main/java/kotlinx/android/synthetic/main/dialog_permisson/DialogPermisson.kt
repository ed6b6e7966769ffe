package kotlinx.android.synthetic.main.dialog_permisson

import android.app.Dialog
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.clean.system.R

// The views of layout/dialog_permisson.xml, looked up by id (what the synthetic-views plugin generated).

val Dialog.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)

val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)

val Dialog.tv_content: TextView get() = findViewById(R.id.tv_content)

val Dialog.tv_sure: TextView get() = findViewById(R.id.tv_sure)
