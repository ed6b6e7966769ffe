/*
 * Shows the about screen: a back button that closes it, status bar handling, a fixed title and the
 * app version name prefixed with "V".
 */
package com.app.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.AppInfo
import app.common.util.StatusBarHelper
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R

/**
 * 关于界面
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        // 布局资源 id
        return R.layout.activity_about
    }

    /**
     * The back icon finishes the activity instead of routing through other navigation.
     */
    override fun initAll(savedInstanceState: Bundle?) {
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // 设置状态栏
        StatusBarHelper.adjustViewPaddingForStatusBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        // Passing true asks the helper for dark status bar mode on this screen.
        StatusBarHelper.setStatusBarDarkMode(this, true)

        // 标题
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name is shown as is after a "V", so a version name of 1.2.0 reads V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V" + AppInfo.getAppVersionName()
    }
}
