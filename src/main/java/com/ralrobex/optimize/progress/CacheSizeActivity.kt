package com.ralrobex.optimize.progress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.common.util.FileSizeUtils
import app.common.util.MmkvUtils
import app.common.util.SpUtils
import app.common.util.ViewRotator
import app.support.ui.loadNativeAd
import app.ui.dialog.FileSizeDialog
import com.seltatix.forecast.MessageWrapper
import com.umeng.analytics.MobclickAgent
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import kotlinx.android.synthetic.main.cl.*
import org.greenrobot.eventbus.EventBus
import java.util.Date

class CacheSizeActivity : BaseActivity() {

    private var sizeOne: Long = 0
    private var sizeTwo: Long = 0
    private var sizeThree: Long = 0
    private var sizeFour: Long = 0

    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            update()

        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)

    }

    override fun getLayoutId(): Int {

        return R.layout.cl
    }

    override fun initAll(savedInstanceState: Bundle?) {


        MmkvUtils.putBoolean("isFirst", true)
        MmkvUtils.putBoolean("isFirst2", true)
        MobclickAgent.onEvent(this, "paqlds_wxzq");
        // Go straight to the result screen if the last clean was less than five minutes ago
        if (Date().time - SpUtils.getDefault().getLong("wx_time") < 5 * 60 * 1000) {
            val intent = Intent(this, OptimizeResultActivity::class.java)
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()

        } else {
            sendRefreshMessage()

            loadNativeAd(fl_g_a);

            sizeOne = (Math.random() * 5242880 + 1024 * 1024 * 10).toLong()

            sizeTwo = (Math.random() * 5242880 + 1024 * 1024 * 10).toLong()

            sizeThree = (Math.random() * 5242880 + 1024 * 1024 * 10).toLong()

            sizeFour = (1024 * 1024 * 10 + Math.random() * 5242880).toLong()

            ViewRotator.rotate(iv_oval)
            ViewRotator.rotate(iv_oval_one)
            ViewRotator.rotate(iv_oval_two)
            ViewRotator.rotate(iv_oval_3)
            ViewRotator.rotate(iv_oval_4)

            rl_deep_back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
            tv_start_clear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val intent =
                        Intent(this@CacheSizeActivity, WeChatClearActivity::class.java)
                    startActivity(intent)
                    finish()

                }
            })

        }

    }

    override fun onNotify() {
        EventBus.getDefault().post(MessageWrapper.getInstance("notifi"))
    }


    fun getCacheSizeTwo(): Long {
        return sizeTwo
    }

    fun getCacheSizeThree(): Long {
        return sizeThree
    }

    fun getCacheSizeFour(): Long {

        return sizeFour
    }


    fun sendRefreshMessage() {
        val msg = Message()
        msg.obj = 1
        handler.sendMessage(msg)
    }

    private fun update() {
        val translateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 3000
        translateAnimation.fillAfter = true
        iv_yy_bg.startAnimation(translateAnimation)

        val sumNumber = FileSizeUtils.formatSizeValue(sizeOne.toDouble() + sizeTwo + sizeThree + sizeFour);

        tv_wc_size.duration = 3000;
        tv_wc_size.setNumberString(sumNumber)

        tv_wc_size.setOnEndLisenter {
            if (isFinishing) {
                return@setOnEndLisenter
            }


            ll_total_cache.visibility = View.VISIBLE
            ll_total_cache_one.visibility = View.VISIBLE
            ll_total_cache_two.visibility = View.VISIBLE
            ll_total_cache_3.visibility = View.VISIBLE
            ll_total_cache_4.visibility = View.VISIBLE

            iv_oval.visibility = View.INVISIBLE
            iv_oval_one.visibility = View.INVISIBLE
            iv_oval_two.visibility = View.INVISIBLE
            iv_oval_3.visibility = View.INVISIBLE
            iv_oval_4.visibility = View.INVISIBLE

            tv_total_cache.text = "${sumNumber}M"
            tv_cache.text = FileSizeUtils.formatSize(sizeOne.toDouble())
            tv_cache_two.text = FileSizeUtils.formatSize(getCacheSizeTwo().toDouble())
            tv_cache_3.text = FileSizeUtils.formatSize(getCacheSizeThree().toDouble())
            tv_cache_4.text = FileSizeUtils.formatSize(getCacheSizeFour().toDouble())

            val sizeString =
                FileSizeUtils.formatSize(sizeOne.toDouble() + getCacheSizeTwo() + getCacheSizeThree() + getCacheSizeFour())

            val clearStorageDialog = FileSizeDialog(this, sizeString)
            clearStorageDialog.setOnClickListener(object : FileSizeDialog.ConfirmListener {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {

                    SpUtils.getDefault().putLong2("wx_time", Date().time);

                    val intent = Intent(this@CacheSizeActivity, WeChatClearActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })

            clearStorageDialog.show()

        }


    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageWrapper.getInstance("show"))
    }

    override fun onDestroy() {
        super.onDestroy()

        handler.removeCallbacksAndMessages(null)
    }

}
