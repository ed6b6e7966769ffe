package app.AdLoader.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import app.support.ui.loadNativeAd

/**
 * The diary dialogs' name for the ad helpers of app.support.ui (no ad is shown).
 */
object UiUtils {
    fun loadNativeAd(activity: Activity, view: ViewGroup?, index: Int = 0) = activity.loadNativeAd(view, index)
}
