/*
 * Shows a battery screen that animates a percentage from 0 to 100 over four seconds while a
 * countdown runs, then opens the optimize result page and closes itself. The countdown
 * subscription is kept in one field so that a back press or onPause can dispose of it before its
 * completion handler runs. Pausing finishes the activity while finishOnPause is true.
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
import app.support.ui.loadNativeAd
import com.evvero.sssdjz.base.BaseActivity
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.internals.AnkoInternals
import java.util.concurrent.TimeUnit
import kotlin.Pair

class BatteryStopActivity : BaseActivity() {

    /**
     * Disposing of this stops the completion callback from opening the result page after the user
     * has left.
     */
    private var countdownDisposable: Disposable? = null
    private var finishOnPause = true
    private var isLeaving = false
    override fun getLayoutId(): Int {
        return R.layout.activity_battery_stop
    }

    override fun onBackPressed() {
        // Back is ignored while isLeaving is true. Disposing of the countdown first cancels the
        // pending navigation.
        if (!isLeaving) {
            countdownDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        countdownDisposable?.dispose()
        isLeaving = false
        if (finishOnPause) finish()
    }

    override fun onExtraCleanup() {}

    public override fun initAll(savedInstanceState: Bundle?) {
        MmkvUtils.putBoolean("isFirst", true)
        MmkvUtils.putBoolean("isFirst1", true)
        var relativeLayout = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, relativeLayout)
        StatusBarHelper.setStatusBarDarkMode(this, false)

        RxClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })

        RxClickHelper.bindClick(findViewById<TextView>(R.id.tv_stop), object : RxClickHelper.Callback {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        var numberView: AnimatedNumberView = findViewById<AnimatedNumberView>(R.id.tv_battery)
        numberView.setDuration(4000)
        numberView.setNumberRange("0", "100")
        numberView.setPostfixString("%")
        startCountdown()
        var frameLayout: FrameLayout = findViewById<FrameLayout>(R.id.fl_g_a)
        loadNativeAd(frameLayout)
    }

    // Ticks once per second; when the range completes, hides the stop button and opens the result page.
    fun startCountdown() {
        // With start 0, count 4, an initial delay of 1 s and a period of 1 s, values 0 to 3 are
        // emitted at 1, 2, 3 and 4 s, and the sequence then completes. The result page therefore
        // opens at about 4 s, matching the 4000 ms number animation.
        countdownDisposable = Observable.intervalRange(
            0L,
            (5 - 1).toLong(),
            1L,
            1L,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong -> }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                openOptimizeResult()
            }
            .subscribe()
    }

    fun openOptimizeResult() {
        // Passes from_statu = 4 to the result activity as an intent extra.
        AnkoInternals.internalStartActivity(this, OptimizeResultActivity::class.java, arrayOf<Pair<String, Any>>(Pair("from_statu", 4)))
        isLeaving = false
        // Finishing here removes this screen from the back stack.
        finish()
    }
}
