package com.ralrobex.optimize.progress

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.bumptech.glide.Glide
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import app.common.util.StatusBarHelper
import app.storage.settings.SpeedConfig
import app.support.ui.loadFull
import app.support.ui.loadNativeAd
import kotlinx.android.synthetic.main.cl2.*

class WeChatClearActivity : BaseActivity() {

    override fun getLayoutId(): Int {

        return R.layout.cl2
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()
    }


    override fun onNotify() {

    }

    /**
     * 返回 true 为禁用返回键
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event);
    }

    override fun initAll(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rl_we_chat_clear)

        loadNativeAd(fl_g_a);

        natv.duration = 3000
        natv.setNumberString2(SpeedConfig.getInstance().value.toString(), "0")
        natv.setOnEndLisenter {
            if (isFinishing) {
                return@setOnEndLisenter
            }
            loadFull {
                val intent = Intent(this, OptimizeResultActivity::class.java)
                intent.putExtra("from_statu", 5)
                startActivity(intent)
                finish()
            }

        }
    }
}
