/*
 * Plays a four-second speed-up animation, then lowers the stored speed value by a random amount,
 * records the time and opens OptimizeResultActivity with from_statu 3. initAll binds both the back
 * area and the stop text to onBackPressed, starts the number animation and the matching Rx
 * countdown, and loads a native ad. Pausing or going back disposes the countdown, so the result
 * step runs only while the screen stays in front.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.storage.settings.SpeedConfig
import app.support.ui.loadNativeAd
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class SpeedUpActivity : BaseActivity() {
    private var disposable: Disposable? = null
    private var isActive = false
    private var finishOnPause = true
    private var progressTarget = 0


    override fun getLayoutId() = R.layout.activity_speed_up

    override fun initListeners() {

    }

    override fun onBackPressed() {
        if (isActive) {
            return
        }
        // Stops the countdown so that its completion cannot open the result screen after the user
        // has left.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        isActive = false
        // When set, a pause ends the screen outright instead of leaving it to resume with a
        // disposed countdown.
        if (finishOnPause) {
            finish()
        }
    }

    override fun initAll(savedInstanceState: Bundle?) {
        MmkvUtils.put("isFirst",true)
        MmkvUtils.put("isFirst1",true)
        val rlWaste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rlWaste)
        StatusBarHelper.setStatusBarDarkMode(this, false)

        RxClickHelper.bindClick(findViewById(R.id.rl_waste), object : RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }

        })
        RxClickHelper.bindClick(findViewById(R.id.tv_stop), object : RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        // Random.nextInt(9) gives 0 to 8, so the target is 3 to 11; for example, 5 + 3 = 8.
        progressTarget = Random.nextInt(9) + 3
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setDuration(4000)
        // Animates from 0 to 100 percent over 4000 ms, matching the four one-second ticks of the
        // countdown.
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setNumberString("0", "100")
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setPostfixString("%")
        startCountdown()

        val flGA = findViewById<FrameLayout>(R.id.fl_g_a)
        loadNativeAd(flGA)
    }
    private fun startCountdown() {
        // four one-second ticks, then the result screen
        disposable = Observable.intervalRange(0L, 4L, 1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                // Subtracts progressTarget, so a stored 80 with a target of 8 becomes 72; nothing
                // here clamps the result.
                SpeedConfig.getInstance().setSpeedValue(SpeedConfig.getInstance().getSpeedValue() - progressTarget)
                MmkvUtils.put("speed_time", System.currentTimeMillis())
                goToResult()
            }
            .subscribe()
    }

    private fun goToResult() {
        startActivity<OptimizeResultActivity>("from_statu" to 3)
        isActive  = false
        finish()
    }
}
