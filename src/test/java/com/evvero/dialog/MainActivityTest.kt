/*
 * Checks the bottom tab bar of MainActivity. Each tab tap is expected to leave exactly one
 * fragment visible. The tapped tab's label should turn colorHome_safe while the others use
 * colorHome, and fragments already added should be reused. Closing the screen takes two back
 * presses.
 */
package com.evvero.dialog

import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.cooling.CoolingFragment
import com.ralrazo.diary.CalendarFragment
import com.ralrobex.optimize.progress.CleanHomeFragment
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.idle

class MainActivityTest : AppTest() {
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun eachTabShowsItsFragmentAloneAndHighlightsItself() {
        val main = open()
        val safe = main.getColor(R.color.colorHome_safe)
        assertEquals(safe, main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        main.findViewById<LinearLayout>(R.id.ll_two).tap()
        idle()
        // Only fragments with isVisible count here; hidden fragments stay in the manager.
        val visible = main.supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(1, visible.size)
        assertTrue(visible[0] is CoolingFragment)
        assertEquals(safe, main.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(main.getColor(R.color.colorHome), main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        assertFalse(main.supportFragmentManager.fragments.first { it is CleanHomeFragment }.isVisible)

        // After the three remaining tabs, the last one, ll_five, is expected to show the
        // CalendarFragment.
        for (tab in listOf(R.id.ll_three, R.id.ll_four, R.id.ll_five)) {
            main.findViewById<LinearLayout>(tab).tap()
            idle()
            assertEquals(1, main.supportFragmentManager.fragments.count { it.isVisible })
        }
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is CalendarFragment)
        // Tapping the current tab again must add no fragment, so the manager keeps the same count.
        val count = main.supportFragmentManager.fragments.size
        main.findViewById<LinearLayout>(R.id.ll_five).tap()
        idle()
        assertEquals(count, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val main = open()
        // The first press only shows the exit toast; the second, with no time passed in between,
        // closes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
