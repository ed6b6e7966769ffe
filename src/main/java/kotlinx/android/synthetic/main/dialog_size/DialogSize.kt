package kotlinx.android.synthetic.main.dialog_size

import android.app.Dialog
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.clean.system.R

// The views of layout/dialog_size.xml, looked up by id (what the synthetic-views plugin generated).

val Dialog.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)

val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)

val Dialog.tv_size: TextView get() = findViewById(R.id.tv_size)

val Dialog.tv_sure: TextView get() = findViewById(R.id.tv_sure)
