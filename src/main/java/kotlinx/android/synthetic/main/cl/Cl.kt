/*
 * Extension properties for this layout's views, each looked up again on every read. fl_g_a carries
 * the same name in several of these packages, so a file must import only one layout's properties
 * or the reference becomes ambiguous.
 */
package kotlinx.android.synthetic.main.cl

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R

// The views of layout/cl.xml, looked up by id (what the synthetic-views plugin generated).

val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)

/**
 * If the activity's content view lacks this id, findViewById returns null and the non-null
 * property type makes the read throw.
 */
val Activity.iv_oval: ImageView get() = findViewById(R.id.iv_oval)

val Activity.iv_oval_3: ImageView get() = findViewById(R.id.iv_oval_3)

val Activity.iv_oval_4: ImageView get() = findViewById(R.id.iv_oval_4)

val Activity.iv_oval_one: ImageView get() = findViewById(R.id.iv_oval_one)

val Activity.iv_oval_two: ImageView get() = findViewById(R.id.iv_oval_two)

val Activity.iv_yy_bg: ImageView get() = findViewById(R.id.iv_yy_bg)

val Activity.ll_total_cache: LinearLayout get() = findViewById(R.id.ll_total_cache)

val Activity.ll_total_cache_3: LinearLayout get() = findViewById(R.id.ll_total_cache_3)

val Activity.ll_total_cache_4: LinearLayout get() = findViewById(R.id.ll_total_cache_4)

val Activity.ll_total_cache_one: LinearLayout get() = findViewById(R.id.ll_total_cache_one)

val Activity.ll_total_cache_two: LinearLayout get() = findViewById(R.id.ll_total_cache_two)

val Activity.rl_deep_back: RelativeLayout get() = findViewById(R.id.rl_deep_back)

val Activity.tv_cache: TextView get() = findViewById(R.id.tv_cache)

val Activity.tv_cache_3: TextView get() = findViewById(R.id.tv_cache_3)

val Activity.tv_cache_4: TextView get() = findViewById(R.id.tv_cache_4)

val Activity.tv_cache_two: TextView get() = findViewById(R.id.tv_cache_two)

val Activity.tv_start_clear: TextView get() = findViewById(R.id.tv_start_clear)

val Activity.tv_total_cache: TextView get() = findViewById(R.id.tv_total_cache)

/**
 * Typed as AnimatedNumberView, so the read throws ClassCastException if the view with this id is
 * of another class.
 */
val Activity.tv_wc_size: AnimatedNumberView get() = findViewById(R.id.tv_wc_size)
