package common.module.core

import android.app.Activity
import android.view.ViewGroup
import app.support.ui.loadInter
import app.support.ui.loadNativeAd as loadNative

/**
 * Names for the ad helpers of app.support.ui: each runs its callback at once.
 */
fun checkPermission(activity: Activity, function: (() -> Unit)?) = activity.loadInter(function)

fun Activity.loadNativeAd(view: ViewGroup?, index: Int = 0) = loadNative(view, index)
