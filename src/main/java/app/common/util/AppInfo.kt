package app.common.util

import com.calderex.lodpk.CleanApplication

/**
 * The installed version name of this app, as the manifest gives it.
 */
object AppInfo {
    fun getAppVersionName(): String {
        val context = CleanApplication.getSharedInstance()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
