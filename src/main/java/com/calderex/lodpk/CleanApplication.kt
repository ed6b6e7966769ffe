/*
 * Runs app-wide startup. It installs MultiDex, saves the application context in the companion,
 * initializes MMKV and gives WebView a per-process data directory. Only in the process whose name
 * equals mainProcessName does it go on to start Koin, register MainModule, apply the stored night
 * mode, save the channel, start Umeng if the agreement was accepted, and set up notifications. The
 * class is its own ActivityLifecycleCallbacks, but it registers itself only inside initUmeng. So
 * ActivityStack tracking happens only once analytics is enabled.
 */
package com.calderex.lodpk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.common.util.ActivityStack
import app.common.util.ChannelUtils
import app.common.util.MmkvUtils
import app.support.ui.getNightMode
import app.di.modules.pages
import app.framework.base.core.plugin.registry.registerModule
import app.module.main.impl.MainModule
import media.notify.util.NotificationHelper
import app.storage.settings.AgreementStore
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class CleanApplication : Application(), Application.ActivityLifecycleCallbacks {

    val mainProcessName = "com.ys.clean.system"

    /**
     * Runs before onCreate, so secondary dex files are loaded before initialize touches library
     * classes.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    @SuppressLint("NewApi")
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Called on every resume, not only on creation.
        ActivityStack.getInstance().addActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Paired with the add on resume so destroyed activities leave the stack.
        ActivityStack.getInstance().removeActivity(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onCreate() {
        super<Application>.onCreate()
        initialize()
    }

    /**
     * On API 28+ asks the platform directly. Otherwise it reads the first line of
     * /proc/self/cmdline, strips characters at or below space from both ends, and returns null on
     * any exception. Example: " app" plus a trailing NUL (length 5) moves startIndex from 0 to 1,
     * walks endIndex from 4 to 3, and returns subSequence(1, 4) = "app".
     */
    fun getCurrentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        try {
            val br: BufferedReader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            val processName: String = br.use { it.readLine() }
            var startIndex: Int = 0
            var endIndex: Int = processName.length - 1
            var foundEnd: Boolean = false

            // Trim leading and trailing chars <= ' ' (cmdline is padded with NUL chars)
            while (startIndex <= endIndex) {
                val currentChar: Char = processName.get(if (!foundEnd) startIndex else endIndex)
                val isCharNonPrintable: Boolean = currentChar <= ' '
                if (!foundEnd) {
                    if (!isCharNonPrintable) {
                        foundEnd = true
                    } else {
                        startIndex++
                    }
                } else if (!isCharNonPrintable) {
                    break
                } else {
                    endIndex--
                }
            }
            val trimmedProcessName = processName.subSequence(startIndex, endIndex + 1).toString()
            return trimmedProcessName
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
            return null
        }
    }

    fun initialize() {
        // Set before the process check, so getSharedInstance works in every process, including
        // those that return early.
        CONTEXT = applicationContext
        MMKV.initialize(this)
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = getCurrentProcessName(this)
            if (packageName != processName) { //判断不等于默认进程名称
                // Android does not let processes share one WebView data directory. Non-default
                // processes therefore get a suffix, which must be set before any WebView use in
                // that process.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        val currentProcessName = getCurrentProcessName(this)
        // Secondary processes stop here; everything below runs only in the process named
        // mainProcessName.
        if (!TextUtils.equals(mainProcessName, currentProcessName)) {
            // 非主进程不进行 SDK 初始化
            return
        }
        startKoin {
            androidLogger(org.koin.core.logger.Level.INFO)
            androidContext(this@CleanApplication)
            modules(pages)
        }
        registerModule(MainModule())
        val uiModeManager: UiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val nightMode: Int = getNightMode()
        uiModeManager.setNightMode(nightMode)
        reportChannel()
        // Analytics start, and activity tracking with it, only after the user has agreed.
        if (AgreementStore.isAgreed()) {
            initUmeng()
        }
        NotificationHelper.initNotifications(this)
    }

    fun initUmeng() {
        // preInit comes before init, and both use the same key and channel.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelUtils.getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        registerActivityLifecycleCallbacks(this)
    }

    fun reportChannel() {
        // Relies on MMKV having been initialized at the start of initialize.
        MmkvUtils.putString("cpt_chl", ChannelUtils.getChannel(this))
    }

    companion object instance {
        /**
         * Reading this before initialize assigns it throws IllegalStateException.
         */
        var CONTEXT: Context by Delegates.notNull()

        /**
         * The stored value is applicationContext, cast to Application.
         */
        fun getSharedInstance(): Application = CONTEXT as Application
    }
}
