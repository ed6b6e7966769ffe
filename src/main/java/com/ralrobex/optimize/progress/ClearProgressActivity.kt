/*
 * Runs a timed three-step clean-up screen that marks each step done, raises a stored score and
 * then opens OptimizeResultActivity. initAll picks the score, either reusing the one saved after a
 * run finished in the last ten minutes or drawing a new one. It then starts a six-tick RxJava
 * interval whose ticks and completion flip the rows and call increaseScore. The score and finish
 * time live under MmkvUtils keys, so a quick repeat visit shows the earlier result. The single
 * Disposable is released on back press and on pause, and pausing also finishes the activity, so a
 * run never resumes.
 */
package com.ralrobex.optimize.progress

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.support.ui.loadNativeAd
import com.quanevia.credit.AnimatedNumberView
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.jetbrains.anko.startActivity

class ClearProgressActivity : BaseActivity() {

    /**
     * Subscription of the progress interval, kept so back press and onPause can stop pending ticks
     * before the activity closes.
     */
    private var visitor: Disposable? = null

    /**
     * While true, back presses are ignored; every write to it in this class sets it to false.
     */
    private var isNavigating = false

    /**
     * True when the score was read back from a recent run, in which case increaseScore leaves it
     * unchanged.
     */
    private var isRecentClear = false

    private var score = 0

    override fun initListeners() {
    }

    override fun onBackPressed() {
        if (!isNavigating) {
            visitor?.dispose()
            super.onBackPressed()
        }
    }

    /**
     * Any pause stops the interval and finishes, so the result page is reached only if all six
     * seconds pass in the foreground.
     */
    override fun onPause() {
        super.onPause()
        visitor?.dispose()
        isNavigating = false
        finish()
    }

    override fun getLayoutId(): Int {
        // layout resource of this screen
        return R.layout.activity_clear_progress
    }

    override fun initAll(savedInstanceState: Bundle?) {
        app.common.util.MmkvUtils.put("isFirst", true)
        app.common.util.MmkvUtils.put("isFirst1", true)
        val rlWaste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rlWaste)
        StatusBarHelper.setStatusBarDarkMode(this, false)
        RxClickHelper
            .bindClick(
                findViewById<RelativeLayout>(R.id.rl_waste),
                object : RxClickHelper.Callback {
                    override fun onTrigger() {
                        onBackPressed()
                    }
                })
        RxClickHelper
            .bindClick(findViewById<TextView>(R.id.tv_stop), object : RxClickHelper.Callback {
                override fun onTrigger() {
                    onBackPressed()
                }
            })
        // 600000 ms is ten minutes since the last completed run; inside that window the saved
        // score is shown as is, otherwise a base of 65 to 79 is drawn and saved at once, e.g. 65 +
        // 7 = 72.
        if ((System.currentTimeMillis() - app.common.util.MmkvUtils.getLong("clear_opt_time")) <= 600000) {
            score = app.common.util.MmkvUtils.getInt("clear_opt_score")
            isRecentClear = true
        } else {
            score = 65 + Random.nextInt(15)
            app.common.util.MmkvUtils.put("clear_opt_score", score)
            isRecentClear = false
        }
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).setDuration(1500L)
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).setNumber("1", score.toString())
        startProgressAnimation()
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))
    }

    /**
     * Passes from_statu = 1 and finishes, so going back from the result page does not return here.
     */
    private fun openResultPage() {
        startActivity<OptimizeResultActivity>(
            Pair("from_statu", 1)
        )
        isNavigating = false
        finish()
    }

    /**
     * Each call adds 3 to 9 and saves the total; three steps raise a fresh base by 9 to 27, e.g.
     * 72 + 4 + 8 + 5 = 89.
     */
    private fun increaseScore() {
        if (!isRecentClear) {
            score += 3 + Random.nextInt(7)
            app.common.util.MmkvUtils.put("clear_opt_score", score)
            findViewById<AnimatedNumberView>(R.id.tv_opt_score).setText(score.toString())
        }
    }

    /**
     * Resets all three rows to in-progress, then intervalRange emits ticks 0 to 5 one second apart
     * from one second on. Row 1 completes on tick 1 (about 2 s), row 2 on tick 3 (about 4 s), row
     * 3 on completion after tick 5 (about 6 s).
     */
    private fun startProgressAnimation() {
        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "优化中"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        // intervalRange emits on the computation scheduler, so results are moved to the main
        // thread before the handlers touch views.
        visitor = Observable.intervalRange(0L, 6L, 1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    if (null != t && 1L == t) {
                        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        increaseScore()
                    } else if (null != t && 3L == t) {
                        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        increaseScore()
                    }
                }
            })
            .doOnComplete(object : Action {
                override fun run() {
                    findViewById<TextView>(R.id.tv_progress_name_3).text = "优化完成"
                    findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                    increaseScore()
                    // Saved only when the whole run completes; this timestamp opens the ten-minute
                    // reuse window checked in initAll.
                    app.common.util.MmkvUtils.put("clear_opt_time", System.currentTimeMillis())
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE

                    openResultPage()
                }
            })
            .subscribe()
    }
}
