package com.ralrobex.optimize.progress

import android.view.View
import android.widget.TextView
import app.common.util.SpUtils
import app.ui.dialog.FileSizeDialog
import com.quanevia.credit.AnimatedNumberView
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import testutil.tap
import testutil.AppTest
import testutil.stepIdle
import testutil.nextStarted

class WeChatCleanTest : AppTest() {
    private fun countedSizes(): Pair<CacheSizeActivity, FileSizeDialog> {
        val sizes = Robolectric.buildActivity(CacheSizeActivity::class.java).create().start().resume().get()
        stepIdle(3100)
        return sizes to ShadowDialog.getLatestDialog() as FileSizeDialog
    }

    /**
     * Starts [intent]'s screen without showing its window: the sizes screen behind it still spins
     * its rings (ViewRotator), and Robolectric's idling while a window is shown would spin with it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: android.content.Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
            .create().start().resume().get().also { stepIdle() }

    @Test
    fun cleaningStoresTheTimeCountsDownAndShowsTheResult() {
        val (sizes, dialog) = countedSizes()
        assertTrue(sizes.findViewById<TextView>(R.id.tv_total_cache).text.endsWith("M"))
        dialog.findViewById<View>(R.id.tv_sure).tap()
        assertTrue(System.currentTimeMillis() - SpUtils.getDefault().getLong("wx_time") < 60_000)
        val clear = start(nextStarted()!!)
        assertTrue(sizes.isFinishing)
        stepIdle(3100)
        assertEquals("0", clear.findViewById<AnimatedNumberView>(R.id.natv).text.toString())
        val result = nextStarted()!!
        assertEquals(5, result.getIntExtra("from_statu", 0))
        assertEquals("微信专清完成", start(result).findViewById<TextView>(R.id.tv_common_title).text.toString())
    }

    @Test
    fun cancelCloses() {
        val (sizes, dialog) = countedSizes()
        dialog.findViewById<View>(R.id.tv_cancel).tap()
        assertTrue(sizes.isFinishing)
    }

    @Test
    fun theRingsStopTurningOnceTheScreenIsGone() {
        val controller = Robolectric.buildActivity(CacheSizeActivity::class.java).create().start().resume()
        val oval = controller.get().findViewById<View>(R.id.iv_oval)
        controller.pause().stop().destroy()
        stepIdle(3100)
        val angle = oval.rotation
        stepIdle(500)
        assertEquals(angle, oval.rotation, 0f)
    }

    @Test
    fun withinFiveMinutesOfTheLastCleanTheResultOpensAtOnce() {
        SpUtils.getDefault().putLong2("wx_time", System.currentTimeMillis() - 4 * 60 * 1000)
        val sizes = Robolectric.buildActivity(CacheSizeActivity::class.java).setup().get()
        assertTrue(sizes.isFinishing)
        assertEquals(5, nextStarted()!!.getIntExtra("from_statu", 0))
    }
}
