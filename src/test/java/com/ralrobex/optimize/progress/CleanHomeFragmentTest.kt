/*
 * Checks the cleaning home tab, CleanHomeFragment, opened inside the main screen. It covers the
 * figures the tab shows for score, rubbish, memory and battery, and the cap on a stored score. It
 * also covers the paged brain-teaser list fed by the test servers, the toast when those servers
 * cannot be reached, and the screens the tab's icon and card open. Score and memory are checked
 * against ranges; battery is checked exactly against the broadcast level.
 */
package com.ralrobex.optimize.progress

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import com.app.settings.SettingsActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.openTab
import testutil.broadcastBattery
import testutil.allFilesAccess
import testutil.idle
import testutil.nextStarted
import testutil.startServers
import testutil.waitFor

class CleanHomeFragmentTest : AppTest() {
    private fun home(): View = openTab<CleanHomeFragment>().requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsScoreRubbishRamAndBattery() {
        // The battery broadcast is sent before the tab opens; level 80 must appear as 80%.
        broadcastBattery(level = 80, temperature = 31)
        val home = home()
        assertTrue(home.text(R.id.tv_safe_score).toInt() in 65..79)
        assertTrue(home.text(R.id.tv_rubbish_size).matches(Regex("\\d+\\.\\d+MB")))
        val ram = Regex("(\\d+)%已占用").matchEntire(home.text(R.id.tv_speedup))!!.groupValues[1].toInt()
        assertTrue(ram in 35..59)
        assertEquals("80%", home.text(R.id.tv_percent))
    }

    @Test
    fun aCleanWithinTenMinutesKeepsTheStoredScoreAtMost99() {
        // A clean stored as just done with a score of 104 is shown as 99, so a recent stored score
        // is used but capped.
        MmkvUtils.put("clear_opt_time", System.currentTimeMillis())
        MmkvUtils.put("clear_opt_score", 104)
        assertEquals("99", home().text(R.id.tv_safe_score))
    }

    @Test
    fun brainTeasersLoadPageByPageAndRevealAnswers() {
        startServers()
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.rcv_games)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(5, list.adapter!!.itemCount)
        val answer = list.getChildAt(0).findViewById<TextView>(R.id.question_answer)
        assertEquals("查看答案", answer.text.toString())
        // Tapping reveals this row's answer. Revealing row 1 afterwards hides row 0 again, so only
        // the last tapped row stays revealed.
        answer.tap()
        assertEquals("水", list.getChildAt(0).findViewById<TextView>(R.id.question_answer).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.question_answer).tap()
        idle(1000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.question_answer).text.toString() }
        assertEquals("查看答案", rows[0])
        assertFalse(rows[1] == "查看答案")

        val refresh = home.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // autoRefresh returning false means no refresh is started; only loading more is exercised.
        assertFalse(refresh.autoRefresh())
        refresh.autoLoadMore()
        // The list grows from 5 to 10 and then to 12 rows, after which autoLoadMore returns false
        // because no further page is loaded.
        waitFor { list.adapter!!.itemCount == 10 }
        // Lets 2000 ms pass before the next load-more call.
        idle(2000)
        refresh.autoLoadMore()
        waitFor { list.adapter!!.itemCount == 12 }
        idle(2000)
        assertFalse(refresh.autoLoadMore())
    }

    @Test
    fun withoutNetworkTheTeasersAskToCheckIt() {
        // A key is stored under jisu_ak beforehand, and clean.server points at an unresolvable
        // .invalid host. The teaser request therefore fails and the network toast must appear; the
        // old setting is restored afterwards.
        MmkvUtils.putString("jisu_ak", "c7d1a2b3e4f5a6b7")
        val setting = System.getProperty("clean.server")
        System.setProperty("clean.server", "http://nothing.invalid")
        try {
            home()
            waitFor { ShadowToast.getTextOfLatestToast() == "请检查网络是否连接!" }
        } finally {
            System.setProperty("clean.server", setting)
        }
    }

    @Test
    fun theIconOpensSettingsAndTheCardOpensTheStorageScan() {
        allFilesAccess(true)
        val home = home()
        home.findViewById<View>(R.id.iv_main_warn).tap()
        assertEquals(SettingsActivity::class.java.name, nextStarted()!!.component!!.className)
        home.findViewById<View>(R.id.rl_sdql).tap()
        assertEquals(StorageScanActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
