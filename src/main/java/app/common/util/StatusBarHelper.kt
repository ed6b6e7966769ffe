package app.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar helpers on ImmersionBar: content that runs under the transparent status bar gets
 * the bar's height as extra top padding.
 */
object StatusBarHelper {
    fun adjustViewPaddingForStatusBar(context: Context, view: View?) {
        view ?: return
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun setStatusBarDarkMode(activity: Activity, darkFont: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(darkFont).init()
    }
}
