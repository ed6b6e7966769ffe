package app.ad.loader

import android.app.Activity
import android.view.ViewGroup
import app.support.ui.deleteFileDialog
import app.support.ui.loadFull
import app.support.ui.loadNativeAd as loadNative

/**
 * Names for the helpers of app.support.ui: ads run their callback at once, and
 * loadAdThenRun asks through the delete confirmation before it runs the action.
 */
fun loadFullAd(activity: Activity, function: (() -> Unit)?) = activity.loadFull(function)

fun loadAdThenRun(activity: Activity, fileNum: Int, action: (() -> Unit)?) = activity.deleteFileDialog(fileNum, action)

fun loadNativeAd(activity: Activity, view: ViewGroup?, index: Int = 0) = activity.loadNative(view, index)
