/*
 * Covers the cooling feature from the tab, through the scan, to the result screen.
 * broadcastBattery supplies the battery level and temperature, and the time of the last cooling is
 * the "start_cooling_time" value in MMKV. The simulated clock is moved with idle to walk through
 * the scan's timed steps. The scan either lists user apps and ticks through CPU rows, or, after a
 * recent cooling, only animates. Both paths end by starting CoolingActivity with a "type" extra of
 * 1 or 0.
 */
package com.cybetra.cooling

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.tap
import testutil.AppTest
import testutil.openTab
import testutil.broadcastBattery
import testutil.idle
import testutil.nextStarted

class CoolingTest : AppTest() {
    /**
     * openTab taps the ll_two tab, and the 1 s idle lets queued work run before the checks read
     * the tab's views.
     */
    private fun coolingTab() = openTab<CoolingFragment>(R.id.ll_two).also { idle(1000) }

    private fun result(type: Int): CoolingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CoolingActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(CoolingActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theTabShowsTheTemperatureAndTheLookOfTheLastCooling() {
        // For 36° the tab is expected to show "36", a progress of 72 and the c_08ad00 text color.
        broadcastBattery(level = 60, temperature = 36)
        val tab = coolingTab()
        val view = tab.requireView()
        assertEquals("36", view.findViewById<TextView>(R.id.tv_temp_one).text.toString())
        assertEquals(72f, view.findViewById<CircleProgressView>(R.id.circle_progress).progress, 0f)
        assertEquals("当前手机温度36°，降温可缓解手机发热", view.findViewById<TextView>(R.id.tv_tem_tip).text.toString())
        assertEquals(tab.resources.getColor(R.color.c_08ad00, null), view.findViewById<TextView>(R.id.tv_temp_one).currentTextColor)

        MmkvUtils.putLong("start_cooling_time", System.currentTimeMillis())
        // With a cooling recorded just now, delivering result 301 for request 300 is expected to
        // switch the temperature text to the c_fe6026 color.
        tab.onActivityResult(300, 301, null)
        assertEquals(tab.resources.getColor(R.color.c_fe6026, null), view.findViewById<TextView>(R.id.tv_temp_one).currentTextColor)

        view.findViewById<TextView>(R.id.tv_to_cooling).tap()
        assertEquals(CoolingScanActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aScanListsTheUserAppsThenTicksThroughTheCpuRowsAndOpensTheResult() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (i in 1..30) {
            // flags = 0 leaves FLAG_SYSTEM unset, so each of the 30 packages counts as a user app;
            // the list is expected to show 24 rows.
            pm.installPackage(PackageInfo().apply {
                packageName = "com.example.app$i"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.app$i"; flags = 0 }
            })
        }
        val scan = Robolectric.buildActivity(CoolingScanActivity::class.java).setup().get()
        assertEquals(24, scan.findViewById<RecyclerView>(R.id.ry_app).adapter!!.itemCount)
        // Back is ignored while the scan runs.
        scan.onBackPressed()
        assertFalse(scan.isFinishing)
        // The expected timeline from the scan start is 14 CPU rows at 2 s, "25%" at 6 s and "100%"
        // at 16.1 s. By then the cooling time is stored, result 301 is set and the result screen
        // is started with type 1.
        idle(2000)
        assertEquals(14, scan.findViewById<RecyclerView>(R.id.ry_phone_cpu).adapter!!.itemCount)
        idle(4000)
        assertEquals("25%", scan.findViewById<TextView>(R.id.tV_scan_progress).text.toString())
        idle(10_100)
        assertEquals("100%", scan.findViewById<TextView>(R.id.tV_scan_progress).text.toString())
        assertTrue(System.currentTimeMillis() - MmkvUtils.getLong("start_cooling_time") < 60_000)
        assertEquals(301, shadowOf(scan).resultCode)
        assertEquals(1, nextStarted()!!.getIntExtra("type", -1))
    }

    @Test
    fun withinHalfAnHourTheScanOnlyAnimatesAndOpensTheEmptyResult() {
        // A cooling 10 minutes ago, 600000 ms, falls within the half hour. The scan therefore only
        // animates, and 3.1 s later it opens the result screen with type 0, which shows the
        // empty-result text.
        MmkvUtils.putLong("start_cooling_time", System.currentTimeMillis() - 10 * 60 * 1000)
        val scan = Robolectric.buildActivity(CoolingScanActivity::class.java).setup().get()
        val animation = scan.findViewById<android.view.View>(R.id.lav_cooling)
        assertTrue(animation.isShown && animation.height > 0)
        idle(3100)
        assertEquals(0, nextStarted()!!.getIntExtra("type", -1))
        assertEquals("无可优化项目，稍后再来吧～", result(0).findViewById<TextView>(R.id.tv_tem).text.toString())
    }

    @Test
    fun aScanDestroyedBeforeItEndsOpensNothingLater() {
        MmkvUtils.putLong("start_cooling_time", System.currentTimeMillis() - 10 * 60 * 1000)
        // Destroying the scan before its timer fires must leave nothing queued, so the delayed
        // start is cancelled along with the activity.
        Robolectric.buildActivity(CoolingScanActivity::class.java).setup().pause().stop().destroy()
        idle(3100)
        assertNull(nextStarted())
    }

    @Test
    fun theResultCoolsByTheBatteryLevel() {
        // Reads the single digit from the cooled-degrees text. Each range accepts either of its
        // values: level 35 gives 1 or 2, level 55 gives 4 or 5, and level 20 gives exactly 0.
        fun cooled(level: Int): Int {
            broadcastBattery(level, temperature = 38)
            val text = result(1).findViewById<TextView>(R.id.tv_tem).text.toString()
            return Regex("成功降温(\\d)°C").matchEntire(text)!!.groupValues[1].toInt()
        }
        assertTrue(cooled(35) in 1..2)
        assertTrue(cooled(55) in 4..5)
        assertEquals(0, cooled(20))
    }
}
