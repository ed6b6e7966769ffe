/*
 * Splash screen that stores agreement links under four MMKV keys, then either plays the splash
 * animation at once or first waits for the user to accept an agreement dialog. Three seconds after
 * the animation starts it opens MainActivity and finishes; declining the dialog only finishes.
 */
package com.lorvono.main.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.util.ChannelUtils
import app.common.util.MmkvUtils
import app.diary.ui.agreement.AgreementDialog
import app.net.api.ApiServiceProvider
import app.storage.settings.AgreementStore
import com.bumptech.glide.Glide
import com.evvero.dialog.MainActivity
import com.evvero.sssdjz.base.BaseActivity
import com.calderex.lodpk.CleanApplication
import com.ys.clean.system.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Drives the splash timeout; onDestroy clears all its pending callbacks so the timeout cannot
     * open MainActivity after this screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val splashRunnable = Runnable { onSplashTimeout() }
    private  var index = 0
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
    override fun getLayoutId(): Int {
        // splash layout resource
        return R.layout.activity_splash
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the splash cannot be left early; other keys get
        // default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called from BaseActivity.initAll during onCreate; the agreement fetch is started first but
     * not awaited.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        if (AgreementStore.isAgreed()) {
            showSplashAnimation()
        } else {
            AgreementDialog.show(this, object : AgreementDialog.AgreementListener {
                override fun onCancel() {
                    finish()
                }

                override fun onAgree() {
                    // Accepting records the flag, runs the extra initialization on the shared
                    // application instance, then shows the animation.
                    AgreementStore.setAgreed(true)
                    val application = CleanApplication.getSharedInstance()
                    (application as CleanApplication).initUmeng()
                    showSplashAnimation()
                }
            })
        }
    }

    override fun initListener() {
    }

    private fun onSplashTimeout() {
        startMainActivity()
    }

    private fun showSplashAnimation() {
        // Shows the animation container and loads the animated image bypassing Glide's memory
        // cache; the posted runnable fires once after 3000 ms.
        findViewById<LinearLayout>(R.id.ll_splash_ani).visibility = View.VISIBLE
        // animated splash image resource
        Glide.with(this).load(R.mipmap.splash_ani).skipMemoryCache(true)
            .into(findViewById<ImageView>(R.id.iv_ani))
        // 动画播放约3秒后自动进入
        handler.postDelayed(splashRunnable, 3000L)
    }

    private fun startMainActivity() {
        // CLEAR_TOP removes activities above an existing MainActivity; index is passed as 0
        // because nothing here changes it.
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("tag", "splash")
            putExtra("index", index)
            putExtra("fromTag", 1)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    private fun getAgreementList() {
        val channel = ChannelUtils.getChannel(this)
        // One channel gets fixed links written synchronously; every other channel fetches them
        // from the server.
        if (channel.equals("baidu")) {
            MmkvUtils.putString("privacy_agreement","https://h5.agreements.example/protocol-config/xtqlw/8728b94a2e7c4f94a81b5b168c69bc0c.html")
            MmkvUtils.putString("user_agreement","https://h5.agreements.example/protocol-config/xtqlw/c051bd2daa044e0c834364997e986ed6.html")
            MmkvUtils.putString("sdk_list_agreement","https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            MmkvUtils.putString("detailed_list_agreement","https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")

        } else {
            // This scope is not tied to the activity, so the fetch may finish after the splash
            // closes.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                // Any exception, such as a network failure, is caught and leaves the stored links
                // unchanged.
                try {
                    val api = ApiServiceProvider(2).service
                    val response = api.getProtocolConfig()
                    val list = response.data
                    // Only a 200 code with a non-null list is used; types 1, 2, 7 and 8 map to
                    // privacy, user, SDK-list and detailed-list keys, other types and null items
                    // are skipped, and a later item of the same type overwrites an earlier one.
                    if (response.code == 200 && list != null) {
                        for (item in list) {
                            if (item?.protocolType == 1) MmkvUtils.putString("privacy_agreement", item!!.protocolUrl)
                            if (item?.protocolType == 2) MmkvUtils.putString("user_agreement", item!!.protocolUrl)
                            if (item?.protocolType == 7) MmkvUtils.putString("sdk_list_agreement", item!!.protocolUrl)
                            if (item?.protocolType == 8) MmkvUtils.putString("detailed_list_agreement", item!!.protocolUrl)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

}
