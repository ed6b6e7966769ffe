package app.ad.util

import android.app.Activity
import android.view.ViewGroup
import app.support.ui.loadNativeAd as loadNative

/**
 * Names for the ad helpers of app.support.ui (no ad is shown).
 */
object AdLoader {
    fun loadNativeAd(activity: Activity, view: ViewGroup?, index: Int = 0) = activity.loadNative(view, index)
}

fun Activity.loadNativeAd(view: ViewGroup?, index: Int = 0) = loadNative(view, index)
