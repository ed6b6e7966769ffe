/*
 * Follows the optimisation flows from their start to their shared result screen. Each flow
 * advances on timers driven by the Rx clock from rxClock, so advance moves it through its steps.
 * When a flow finishes, it starts OptimizeResultActivity with a from_statu code: 1 for cleaning, 2
 * for rubbish, 3 for speed-up and 4 for battery repair. resultTitle checks that intent and returns
 * the result screen's title. The tests also read the values the flows store in MmkvUtils and
 * SpeedConfig, and check that the home tab reacts to them.
 */
package com.ralrobex.optimize.progress

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.common.util.MmkvUtils
import app.storage.settings.SpeedConfig
import com.evvero.dialog.MainActivity
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R
import common.dialog.core.CleanConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.advance
import testutil.allFilesAccess
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.rxClock

class OptimizeScreensTest : AppTest() {
    /**
     * Finds the CleanHomeFragment among the main screen's fragments; first throws if none is
     * attached.
     */
    private fun homeOf(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is CleanHomeFragment }

    /**
     * Idles after setup so the tab fragments exist before they are looked up.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The result screen the finished [screen] opened, and its title. */
    private fun resultTitle(origin: Int): String {
        val intent = nextStarted()!!
        assertEquals(OptimizeResultActivity::class.java.name, intent.component!!.className)
        // origin must match the from_statu extra the finished flow put on the intent.
        assertEquals(origin, intent.getIntExtra("from_statu", 0))
        return launch(intent).text(R.id.tv_common_title)
    }

    @Test
    fun cleanNowFinishesThreeStepsRaisesTheScoreAndShowsTheResult() {
        val clock = rxClock()
        homeOf(main()).requireView().findViewById<View>(R.id.iv_lijql).tap()
        val intent = nextStarted()!!
        assertEquals(ClearProgressActivity::class.java.name, intent.component!!.className)
        val clean = launch(intent)
        // The score is read after 1600 ms and serves as the baseline the clean must raise.
        idle(1600)
        val start = MmkvUtils.getInt("clear_opt_score")
        // 2 s on the Rx clock finishes step 1 while step 3 is still running; 4.1 s more finishes
        // step 3.
        advance(clock, 2000)
        assertEquals("优化完成", clean.text(R.id.tv_progress_name_1))
        assertEquals("优化中", clean.text(R.id.tv_progress_name_3))
        advance(clock, 4100)
        assertEquals("优化完成", clean.text(R.id.tv_progress_name_3))
        // The clean raises the stored score by 9 to 27 points, and the score view must show the
        // new stored value.
        assertTrue(MmkvUtils.getInt("clear_opt_score") in start + 9..start + 27)
        assertEquals(MmkvUtils.getInt("clear_opt_score").toString(), clean.findViewById<AnimatedNumberView>(R.id.tv_opt_score).text.toString())
        assertEquals("手机优化完成", resultTitle(1))
    }

    @Test
    fun rubbishScanCleansAfterConfirmationAndTheHomeSizeBecomesZero() {
        val clock = rxClock()
        val main = main()
        val home = homeOf(main)
        val size = SpeedConfig.getInstance().speed
        val scan = Robolectric.buildActivity(RubbishScanActivity::class.java).setup().get()
        // 8.1 s completes the scan. The button then reads 放心清理, and the size equals the
        // SpeedConfig speed read before the scan.
        advance(clock, 8100)
        assertEquals("放心清理", scan.text(R.id.tv_stop))
        assertEquals("${size}MB", scan.text(R.id.tv_rubbish_size))
        scan.findViewById<View>(R.id.tv_stop).tap()
        val dialog = ShadowDialog.getLatestDialog() as CleanConfirmDialog
        dialog.findViewById<View>(R.id.tv_sure).tap()
        assertEquals("清理中", scan.text(R.id.tv_stop))
        // 6 s after confirming, cleaning is done and SpeedConfig's speed is 0.
        advance(clock, 6000)
        assertEquals(0.0, SpeedConfig.getInstance().speed, 0.0)
        assertEquals("清理垃圾完成", resultTitle(2))

        // Replays a result with request code 999 to the home tab. The size must then read 0.0MB,
        // and its rubbish card must refuse with a toast.
        home.onActivityResult(999, Activity.RESULT_OK, null)
        assertEquals("0.0MB", home.requireView().findViewById<TextView>(R.id.tv_rubbish_size).text.toString())
        home.requireView().findViewById<View>(R.id.rl_rubbish).tap()
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speedUpLowersTheValueStoresTheTimeAndIsRefusedWithinTenMinutes() {
        val clock = rxClock()
        val home = homeOf(main())
        val before = SpeedConfig.getInstance().getSpeedValue()
        val speedUp = Robolectric.buildActivity(SpeedUpActivity::class.java).setup().get()
        // After 4.1 s the screen shows 100%, the speed value has dropped by 3 to 11, and
        // speed_time holds the finish time within the last minute.
        advance(clock, 4100)
        assertEquals("100%", speedUp.text(R.id.tv_speedup))
        assertTrue(before - SpeedConfig.getInstance().getSpeedValue() in 3.0..11.0)
        assertTrue(System.currentTimeMillis() - MmkvUtils.getLong("speed_time") < 60_000)
        assertEquals("手机加速完成", resultTitle(3))

        // The just-stored speed_time makes the home tab refuse another speed-up with a toast.
        home.requireView().findViewById<View>(R.id.rl_speedup).tap()
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun batteryRepairCountsToFullInFourSeconds() {
        val clock = rxClock()
        val repair = Robolectric.buildActivity(BatteryStopActivity::class.java).setup().get()
        // At 3.9 s the stop button is visible. 0.2 s later, past four seconds, the battery reads
        // 100% and the result screen opens.
        advance(clock, 3900)
        assertTrue(repair.findViewById<View>(R.id.tv_stop).visibility == View.VISIBLE)
        advance(clock, 200)
        assertEquals("100%", repair.text(R.id.tv_battery))
        assertEquals("电池修复完成", resultTitle(4))
    }

    @Test
    fun theResultScreensCardsOpenScanVideoAndPictureCleanOnceAccessIsGranted() {
        allFilesAccess(true)
        val result = Robolectric.buildActivity(OptimizeResultActivity::class.java).setup().get()
        result.findViewById<View>(R.id.ll_sdql).tap()
        assertEquals(StorageScanActivity::class.java.name, nextStarted()!!.component!!.className)
        idle(600)
        // The video card sends file_type 3 and the picture card sends 2, the same codes as the
        // storage tab's cards; 600 ms passes between taps.
        result.findViewById<View>(R.id.ll_dspzq).tap()
        nextStarted()!!.let {
            assertEquals(WasteCleanActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("file_type", 0))
        }
        idle(600)
        result.findViewById<View>(R.id.ll_tpzq).tap()
        assertEquals(2, nextStarted()!!.getIntExtra("file_type", 0))
    }
}
