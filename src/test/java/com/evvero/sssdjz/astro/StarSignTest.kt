/*
 * Tests the star sign tab and the sign picker. The chosen sign is an index stored under
 * "star_position", which the header, the picker's checked row and the fortune request all read.
 * The fortune data comes from the stub servers, and the access key stored under "jisu_ak" is
 * expected to be filled in as well. The radio buttons switch the period shown, and the checked one
 * is drawn bold with a bottom drawable.
 */
package com.evvero.sssdjz.astro

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.openTab
import testutil.idle
import testutil.startServers
import testutil.tapRow
import testutil.waitFor

class StarSignTest : AppTest() {
    private fun starTab() = openTab<StarSignFragment>(R.id.ll_four)

    /**
     * Kotlin's infix and binds tighter than !=, so this reads as (style and BOLD) != 0. For
     * example, BOLD_ITALIC is 3, and 3 and 1 gives 1, which counts as bold; fake bold on the paint
     * also counts.
     */
    private fun RadioButton.bold() = (typeface?.style ?: 0) and android.graphics.Typeface.BOLD != 0 || paint.isFakeBoldText

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theHeaderShowsTheChosenSignAndFollowsThePicker() {
        val tab = starTab()
        val view = tab.requireView()
        assertEquals("白羊座", view.text(R.id.star_sign_name))
        assertEquals("3月21日-4月19日", view.text(R.id.star_sign_time))
        assertEquals(R.drawable.star_3, shadowOf(view.findViewById<ImageView>(R.id.star_sign_icon).drawable).createdFromResId)
        MmkvUtils.put("star_position", 12)
        // Even with request 999 and result 0 the tab rereads the stored index, so the stored 12
        // changes the header.
        tab.onActivityResult(999, 0, null)
        assertEquals("摩羯座", view.text(R.id.star_sign_name))
    }

    @Test
    fun thePickerShowsTwelveSignsChecksTheCurrentOneAndStoresTheTapped() {
        // The stored index is 1-based while adapter positions start at 0: a value of 5 checks row
        // 4, and tapping row 0 stores 1.
        MmkvUtils.put("star_position", 5)
        val picker = Robolectric.buildActivity(StarPickActivity::class.java).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(12, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        val checked = (0 until 12).filter { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.im_check).visibility == View.VISIBLE }
        assertEquals(listOf(4), checked)
        tapRow(grid, 0)
        assertEquals(1, MmkvUtils.getInt("star_position"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun theFortuneOfTheChosenSignFillsTheTabs() {
        startServers()
        MmkvUtils.put("star_position", 1)
        val view = starTab().requireView()
        waitFor { view.text(R.id.star_sign_content).isNotEmpty() }
        assertEquals("水瓶座今天状态不错，适合把计划一步步落实。", view.text(R.id.star_sign_content))
        assertEquals(MmkvUtils.getString("jisu_ak"), "c7d1a2b3e4f5a6b7")

        val one = view.findViewById<RadioButton>(R.id.constellation_radio_one)
        val two = view.findViewById<RadioButton>(R.id.constellation_radio_two)
        assertTrue(one.bold())
        // Index 3 of compoundDrawables is the bottom drawable, and only the checked period shows
        // one.
        assertTrue(one.compoundDrawables[3] != null)
        val todayHealth = view.findViewById<android.widget.ProgressBar>(R.id.star_sign_progress).progress
        // The label is progress / 5 * 100 computed as a Double, so a progress of 4 reads "80.0%".
        assertEquals("${todayHealth.toDouble() / 5 * 100}%", view.text(R.id.star_sign_progress_num))
        assertEquals("水瓶座本周求职机会增多，准备好简历。", view.text(R.id.tv_employment_luck))

        // Switching the period updates the content immediately, without waiting for a new reply.
        two.isChecked = true
        assertEquals("水瓶座明天状态不错，适合把计划一步步落实。", view.text(R.id.star_sign_content))
        assertTrue(!one.bold())
        assertNull(one.compoundDrawables[3])
        view.findViewById<RadioButton>(R.id.constellation_radio_five).isChecked = true
        assertEquals("水瓶座今年求职机会增多，准备好简历。", view.text(R.id.tv_employment_luck))
        assertTrue(view.findViewById<RatingBar>(R.id.star_sign_rating_1).rating > 0)
    }

    @Test
    fun anEmptyDetailRowIsHiddenAndARefusedReplyLeavesTheTabs() {
        startServers()
        val view = starTab().requireView()
        waitFor { view.text(R.id.star_sign_content).isNotEmpty() }
        view.findViewById<RadioButton>(R.id.constellation_radio_four).isChecked = true
        // With the fourth period selected, the health row is expected to be hidden while the love
        // row stays visible.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_healthy_fortune).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_love_luck).visibility)
    }

    @Test
    fun aRefusedReplyLeavesTheTabsAsTheyWere() {
        startServers()
        MmkvUtils.putString("jisu_ak", "not-a-key")
        val tab = starTab()
        // fetchRate is called with the refused key. The real 500 ms sleep lets its reply arrive,
        // and the short idle runs whatever was posted; afterwards the content is still empty.
        tab.fetchRate("not-a-key")
        Thread.sleep(500)
        idle(100)
        assertEquals("", tab.requireView().text(R.id.star_sign_content))
    }
}
