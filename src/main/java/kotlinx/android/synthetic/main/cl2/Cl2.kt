package kotlinx.android.synthetic.main.cl2

import android.app.Activity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R

// The views of layout/cl2.xml, looked up by id (what the synthetic-views plugin generated).

val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)

val Activity.natv: AnimatedNumberView get() = findViewById(R.id.natv)

val Activity.rl_we_chat_clear: RelativeLayout get() = findViewById(R.id.rl_we_chat_clear)
