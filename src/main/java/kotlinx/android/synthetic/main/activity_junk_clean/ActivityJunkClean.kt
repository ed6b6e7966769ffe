/*
 * Extension properties that look up each view of the junk clean layout by id on every read.
 * Nothing is cached, so each access calls findViewById again.
 */
package kotlinx.android.synthetic.main.activity_junk_clean

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.clean.system.R

// The views of layout/activity_junk_clean.xml, looked up by id (what the synthetic-views plugin generated).

val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)

/**
 * Made visible by loadMedias once the scan completes, while rl_scaning is hidden.
 */
val Activity.ll_content: LinearLayout get() = findViewById(R.id.ll_content)

val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)

val Activity.rl_scaning: RelativeLayout get() = findViewById(R.id.rl_scaning)

val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)

/**
 * The clear button, whose enabled state follows the selection count.
 */
val Activity.tv_clear: TextView get() = findViewById(R.id.tv_clear)

val Activity.tv_select_count: TextView get() = findViewById(R.id.tv_select_count)
