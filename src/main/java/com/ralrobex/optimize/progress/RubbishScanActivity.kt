/*
 * Runs a timed, animated scan screen whose displayed sizes come from SpeedConfig's speed value.
 * initAll computes a base size, starts a count-up, and calls resetProgressViews to run an 800 ms
 * ticker that checks off steps and raises the shown size. When the ticker completes, the action
 * button's text changes, and the click handler reads that text to decide what to do. Confirming
 * the dialog starts a second ticker that slides four rows off screen, zeroes the speed and opens
 * OptimizeResultActivity. Both tickers share the disposable field, which back presses and onPause
 * dispose.
 */
package com.ralrobex.optimize.progress

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanevia.credit.AnimatedNumberView
import com.evvero.sssdjz.base.BaseActivity
import com.ys.clean.system.R
import app.storage.settings.SpeedConfig
import common.dialog.core.CleanConfirmDialog
import app.common.util.DisplayUtils
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.support.ui.loadInter
import app.support.ui.loadNativeAd
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.Pair
import org.jetbrains.anko.startActivity

class RubbishScanActivity : BaseActivity() {
    /**
     * While true, onBackPressed returns early and the screen stays open; onPause resets it to
     * false.
     */
    private var isRunning = false

    /**
     * Base size in MB, set in initAll to speed / 10 rounded to two decimals; the scan steps show
     * multiples of it (3x, 6x, 8x).
     */
    private var rubbishSize = 0.0

    /**
     * Holds whichever ticker is running, scan or clean, so back and pause can stop it;
     * startCleanAnimations overwrites the scan ticker's reference.
     */
    private var disposable: Disposable? = null
    /**
     * Only the most recently started slide is kept; each clean tick replaces it.
     */
    private var animator: ValueAnimator? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_rubbish_scan
    }

    override fun onBackPressed() {
        if (isRunning) {
            return
        }
        // Stops a running ticker first, so its callbacks don't touch views after the activity
        // closes.
        if (null != disposable) {
            disposable!!.dispose()
        }
        super.onBackPressed()
    }

    /**
     * Leaving the screen disposes the ticker, so a partial scan or clean never resumes; the screen
     * then finishes unless finishOnPause was cleared.
     */
    override fun onPause() {
        super.onPause()
        if (disposable != null) {
            disposable!!.dispose()
        }
        isRunning = false
        if (finishOnPause) {
            finish()
        }
    }

    override fun initViews() {}

    /**
     * Cleared just before loadInter and set back inside its block, so a pause during that span
     * does not finish this screen.
     */
    private var finishOnPause = true
    /**
     * Resets steps 1, 3, 4 and 5 to their spinner state, then starts the scan ticker:
     * intervalRange(0, 10, 800, 800) emits 0 to 9, the first at 800 ms and one every 800 ms after
     * that. Tick 9 arrives at 8000 ms, and completion follows.
     */
    private fun resetProgressViews() {
        findViewById<View>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<View>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<View>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<View>(R.id.iv_progress_complate_5).visibility = View.GONE
        (findViewById(R.id.progressbar_1) as ProgressBar).visibility = View.VISIBLE
        (findViewById(R.id.progressbar_3) as ProgressBar).visibility = View.VISIBLE
        (findViewById(R.id.progressbar_4) as ProgressBar).visibility = View.VISIBLE
        (findViewById(R.id.progressbar_5) as ProgressBar).visibility = View.VISIBLE
        // Ticks 1, 3, 5 and 7 advance the scan steps and grow the shown size
        disposable = Observable.intervalRange(0, 10, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(object : Consumer<Long?> {
                override fun accept(aLong: Long?) {
                    // Tick 1, at 1600 ms, checks off step 1 and counts from base to 3x base over
                    // 1600 ms, which equals two tick spacings. With a base of 12.35 the count runs
                    // to about 37.05.
                    if (aLong != null && aLong == 1L) {
                        findViewById<View>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        (findViewById(R.id.progressbar_1) as ProgressBar).visibility = View.GONE
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setNewValue(
                            rubbishSize.toString(), (rubbishSize * 3).toString()
                        )
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString(
                            "MB"
                        )
                    } else if (aLong != null && aLong == 3L) {
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setNewValue(
                            (rubbishSize * 3).toString(),
                            (rubbishSize * 6).toString()
                        )
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString(
                            "MB"
                        )
                    } else if (aLong != null && aLong == 5L) {
                        // Tick 5 checks off step 3 and counts from 6x to 8x base; tick 3 above
                        // only moves the number.
                        findViewById<View>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        (findViewById(R.id.progressbar_3) as ProgressBar).visibility = View.GONE
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setNewValue(
                            (rubbishSize * 6).toString(),
                            (rubbishSize * 8).toString()
                        )
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString(
                            "MB"
                        )
                    } else if (aLong != null && aLong == 7L) {
                        // Tick 7 checks off step 4. The final target is the raw speed, roughly 10x
                        // base before rounding, so a speed of 123.456 ends at 123.456.
                        findViewById<View>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                        (findViewById(R.id.progressbar_4) as ProgressBar).visibility = View.GONE
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setNewValue(
                            (rubbishSize * 8).toString(),
                            SpeedConfig.getInstance().speed.toString()
                        )
                        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString(
                            "MB"
                        )
                    }
                }
            }).doOnComplete {
                // Runs after tick 9. It checks off step 5 and sets tv_stop to the text the click
                // handler compares against to open the clean dialog.
                findViewById<View>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                (findViewById(R.id.progressbar_5) as ProgressBar).visibility = View.GONE
                (findViewById(R.id.tv_stop) as TextView).text = "放心清理"
                (findViewById(R.id.tv_scan_finish1) as TextView).text = "扫描完成"
                (findViewById(R.id.tv_scan_finish2) as TextView).text = "扫描完成"
            }.subscribe()
    }

    /**
     * Writes both MMKV flags before any views are set up, then wires clicks and starts the
     * count-up and the scan.
     */
    override fun initAll(bundle: Bundle?) {
        MmkvUtils.putBoolean("isFirst", true)
        MmkvUtils.putBoolean("isFirst1", true)
        StatusBarHelper
            .adjustViewPaddingForStatusBar(this, findViewById<View>(R.id.rl_waste) as RelativeLayout)
        StatusBarHelper.setStatusBarDarkMode(this, false)
        // Routes through onBackPressed so the isRunning guard and the disposal there also apply to
        // this click.
        RxClickHelper.bindClick(
            findViewById(R.id.rl_waste),
            object : RxClickHelper.Callback {
                override fun onTrigger() {
                    onBackPressed()
                }
            })
        RxClickHelper.bindClick(findViewById<View>(R.id.tv_stop) as TextView?,
                object : RxClickHelper.Callback {
                    override fun onTrigger() {
                        // The button's action depends on its current text. The stop text closes
                        // the screen, and the text set on scan completion opens the clean flow.
                        // Any other text, such as the label set once cleaning starts, matches
                        // neither branch, so taps do nothing.
                        if ((findViewById<View?>(R.id.tv_stop) as TextView).text.toString() == "停止") {
                            onBackPressed()
                        } else if ((findViewById<View?>(R.id.tv_stop) as TextView).text.toString() == "放心清理") {
                            finishOnPause = false
                            this@RubbishScanActivity.loadInter {
                                finishOnPause = true
                                // The dialog gets the size text as currently displayed, so it
                                // shows the final scan figure.
                                val dialog = CleanConfirmDialog(
                                    this@RubbishScanActivity,
                                    (findViewById<View>(R.id.tv_rubbish_size) as AnimatedNumberView).text.toString()
                                )
                                dialog.setOnDialogListener(object : CleanConfirmDialog.OnDialogListener {
                                    override fun onConfirm() {
                                        (findViewById<View?>(R.id.tv_stop) as TextView).text = "清理中"
                                        (findViewById<View?>(R.id.tv_scan_finish1) as TextView).text = "清理中"
                                        (findViewById<View?>(R.id.tv_scan_finish2) as TextView).text = "清理中"
                                        // Cleaning starts only from onConfirm; onCancel leaves the
                                        // screen in its completed-scan state.
                                        startCleanAnimations()
                                    }

                                    override fun onCancel() {}
                                })
                                dialog.show()
                            }
                        }
                    }
                })
        val f = String.format(
            Locale.US,
            "%.2f",
            SpeedConfig.getInstance().speed / 10
        ).toDouble()
        rubbishSize = f

        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setNewValue(
            "0.00",
            rubbishSize.toString()
        )
        (findViewById(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString("MB")
        // The initial 0 to base count-up overlaps the ticker's first 800 ms, and tick 1 then takes
        // over from the base value.
        resetProgressViews()


        // Places a native ad into fl_g_a.
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))

    }

    /**
     * intervalRange(0, 6, 0, 1000) emits 0 to 5 at 0 to 5000 ms. Ticks 0 to 3 each slide one row
     * right by the screen width over 1000 ms, and ticks 4 and 5 only wait. Completion comes after
     * tick 5.
     */
    private fun startCleanAnimations() {
        disposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(object : Consumer<Long?> {
                override fun accept(time: Long?) {
                    if (time != null && time == 0L) {
                        // The slide starts at translation 0 and ends one screen width to the
                        // right, which moves the row out of view.
                        animator = ObjectAnimator.ofFloat(
                            findViewById<View>(R.id.ll_hclj),
                            "translationX",
                            0f,
                            DisplayUtils.getScreenWidth(this@RubbishScanActivity).toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    } else if (time != null && time == 1L) {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<View>(R.id.ll_gglj),
                            "translationX",
                            0f,
                            DisplayUtils.getScreenWidth(this@RubbishScanActivity).toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    } else if (time != null && time == 2L) {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<View>(R.id.ll_wyazb),
                            "translationX",
                            0f,
                            DisplayUtils.getScreenWidth(this@RubbishScanActivity).toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    } else if (time != null && time == 3L) {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<View>(R.id.ll_qtlj),
                            "translationX",
                            0f,
                            DisplayUtils.getScreenWidth(this@RubbishScanActivity).toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                }
            }).doOnComplete {
                // Zeroing the speed means the next run of this screen computes a base size of 0.
                SpeedConfig.getInstance().setSpeed(0.0)
                openResult()
            }.subscribe()
    }

    private fun openResult() {
        // Passes from_statu = 2 to the result screen; finish removes this screen so back does not
        // return to it.
        startActivity<OptimizeResultActivity>(Pair("from_statu", 2))
        finish()
    }
}
