package app.common.util

import android.app.Activity
import android.view.ViewGroup

/**
 * Ads are not part of this build: no ad is loaded into the container.
 */
object AdHelper {
    fun loadAd(activity: Activity, container: ViewGroup?) {}
}
