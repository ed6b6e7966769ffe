package app.common.ext

import android.app.Activity
import app.support.ui.STORAGE_PERMISSIONS
import app.support.ui.getAccountInfroJiSu
import app.support.ui.loadInter

/**
 * The home tab's names for the helpers of app.support.ui. Ads run their callback at once.
 */
fun checkStorage(activity: Activity, callback: ((String) -> Unit)?) = activity.getAccountInfroJiSu(callback)

fun hasPermissions(vararg permissions: String): Boolean = app.support.ui.hasPermissions(*permissions)

fun storagePermissions(): Array<String> = STORAGE_PERMISSIONS

fun loadInterstitialAd(activity: Activity, function: (() -> Unit)?) = activity.loadInter(function)

fun runAfterAd(activity: Activity, function: (() -> Unit)?) = activity.loadInter(function)

fun runForSelection(activity: Activity, function: (() -> Unit)?) = activity.loadInter(function)
