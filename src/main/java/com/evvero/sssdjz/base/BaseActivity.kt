/*
 * Base screen that applies the theme, layout, portrait orientation and a dark-font status bar,
 * registers with ActivityStack, then calls subclass hooks in a fixed order. On destroy it runs the
 * cleanup hooks before super.onDestroy and unregisters afterwards.
 */
package com.evvero.sssdjz.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.util.ActivityStack
import app.support.ui.getTheme
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before the window and content
        // view are built.
        setTheme(getTheme())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Any exception from the orientation request is caught and ignored, so creation goes on.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: Exception) {
        }
        // Added here and removed at the end of onDestroy, after super.onDestroy returns.
        ActivityStack.getInstance().addActivity(this)
        initImmersionBar()
        initPrepare()
        initAll(savedInstanceState)
        initView()
        initViews()
        initData()
        initData(savedInstanceState)
        initListeners()
    }

    override fun onDestroy() {
        onNotify()
        onExtraCleanup()
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    /**
     * Calls initView(Bundle) then initListener; subclasses override this to do work before both,
     * as BaseVmActivity does with its view model.
     */
    protected open fun initAll(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initListener()
    }

    protected open fun initPrepare() {

    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    open fun initView(savedInstanceState: Bundle?) {}
    abstract fun getLayoutId(): Int
    open fun initListener() {}

    // Screen hooks run once after initAll, in this order.
    open fun initView() {}
    open fun initViews() {}
    open fun initData() {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun initListeners() {}

    // Run as the screen is destroyed.
    open fun onNotify() {}
    open fun onExtraCleanup() {}

}
