/*
 * Covers the diary feature end to end: the diary tab on MainActivity, the month calendar in
 * CalendarDiaryActivity and the entry editor DiaryDetailActivity, all backed by DiaryStore.
 * Entries are either put into the store directly or written through the editor. Each test then
 * reads the store back to see what a screen saved, changed or deleted. The editor is reached the
 * way the app starts it: by calling DiaryDetailActivity.start from a calendar screen and launching
 * the intent that call queued. Dates are the year, month and day arrays from
 * CalendarUtils.getCurrentDate.
 */
package com.ralrazo.diary

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.WeekdayFormatter
import app.diary.ui.dialog.DiaryEntry
import app.diary.ui.dialog.DiaryStore
import app.diary.ui.dialog.IconCode
import app.diary.ui.dialog.WeatherItem
import app.diary.ui.dialog.FeelItem
import app.diary.ui.dialog.calendar.utils.CalendarUtils
import com.evvero.dialog.MainActivity
import com.evvero.sssdjz.assdaa.weekview.PageView
import com.ralrazo.diary.ui.widget.view.DiaryCalendarView
import com.ys.clean.system.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.tapRow

class DiaryTest : AppTest() {
    /**
     * Holds the year, month and day, in that order, as the destructuring and indexing below read
     * them.
     */
    private val today = CalendarUtils.getCurrentDate()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Adds one entry per title on the given date. Ids are 100 plus the index plus the store's
     * current size, so five titles into an empty store get 100, 102, 104, 106 and 108, and later
     * calls do not reuse an id.
     */
    private fun stored(vararg titles: String, date: IntArray = today) = titles.forEachIndexed { i, title ->
        DiaryStore.addEntry(DiaryEntry(id = 100 + i + DiaryStore.getEntries().size, date = date, content = "内容$title", title = title))
    }

    /** Opens the editor for [entry] as the app does. */
    private fun editor(entry: DiaryEntry): DiaryDetailActivity {
        // start needs a calling activity, so a calendar screen is built only to act as the caller.
        val from = Robolectric.buildActivity(CalendarDiaryActivity::class.java).setup().get()
        DiaryDetailActivity.start(from, entry, from)
        return launch(nextStarted()!!) as DiaryDetailActivity
    }

    @Test
    fun theDiaryTabShowsTodayAndOpensTheCalendarAndTheEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switching to this tab fills the date views read below.
        main.findViewById<LinearLayout>(R.id.ll_five).tap()
        idle()
        val (y, m, d) = today.toList()
        // Month and day are shown unpadded, exactly as they appear in the date array.
        assertEquals("$m.$d/", main.text(R.id.tv_date))
        assertEquals(WeekdayFormatter.getWeekday(y, m, d), main.text(R.id.tv_week))
        assertEquals("${y}年${m}月${d}日", main.text(R.id.tv_nyr))
        main.findViewById<View>(R.id.iv_cal).tap()
        assertEquals(CalendarDiaryActivity::class.java.name, nextStarted()!!.component!!.className)
        // Lets 600 ms pass before the next tap on the write button.
        idle(600)
        main.findViewById<View>(R.id.tv_write_rj).tap()
        assertEquals(DiaryDetailActivity::class.java.name, nextStarted()!!.component!!.className)
        // Five entries for today fill the day, so the next write tap is refused with a toast
        // instead of opening the editor.
        stored("一", "二", "三", "四", "五")
        idle(600)
        main.findViewById<View>(R.id.tv_write_rj).tap()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCalendarPagesByMonthAndListsTheChosenDaysEntries() {
        // The title is longer than twelve characters; the list must show its first twelve followed
        // by three dots.
        stored("今天的一篇很长的标题文字超过十二个字")
        // Adds a second entry on day 3 of this month, or on day 4 when today is the 3rd, so it
        // never lands on today.
        stored("三号", date = intArrayOf(today[0], today[1], 3).takeIf { today[2] != 3 } ?: intArrayOf(today[0], today[1], 4))
        val calendar = Robolectric.buildActivity(CalendarDiaryActivity::class.java).setup().get()
        val list = calendar.findViewById<RecyclerView>(R.id.rcv_diary)
        assertEquals("${today[0]}年${today[1]}月", calendar.text(R.id.tv_solar))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("今天的一篇很长的标题文字...", list.getChildAt(0).findViewById<TextView>(R.id.tvTodayTitle).text.toString())

        // Going back one month wraps January to December of the previous year, as the expected
        // title built below shows.
        calendar.findViewById<View>(R.id.iv_left).tap()
        idle(1000)
        val previous = if (today[1] == 1) "${today[0] - 1}年12月" else "${today[0]}年${today[1] - 1}月"
        assertEquals(previous, calendar.text(R.id.tv_solar))
        // Returns to the current month before a day is picked.
        calendar.findViewById<View>(R.id.iv_right).tap()
        idle(1000)

        val pager = calendar.findViewById<DiaryCalendarView>(R.id.calendarView)
        // The visible page is the PageView child whose left edge equals the pager's scroll
        // position.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) as PageView }
            .first { (it.layoutParams as? androidx.viewpager.widget.ViewPager.LayoutParams) != null && it.left == pager.scrollX }
        // Day cells are TextViews whose text is the day number; the first matching cell is tapped.
        fun tapDay(day: Int) = (0 until page.childCount).map { page.getChildAt(it) as TextView }.first { it.text == day.toString() }.tap()
        // Day 5, or day 6 when today is the 5th, differs from today and from the day-3 or day-4
        // entry. It has no entries, so the list must hide.
        val emptyDay = if (today[2] == 5) 6 else 5
        tapDay(emptyDay)
        assertEquals(View.GONE, list.visibility)
        calendar.findViewById<View>(R.id.iv_add).tap()
        val intent = nextStarted()!!
        assertEquals(DiaryDetailActivity::class.java.name, intent.component!!.className)
        val editor = launch(intent)
        // The editor opened from the add button carries the chosen day, not today.
        assertEquals("${today[1]}月${emptyDay}日", editor.text(R.id.tv_date))
    }

    @Test
    fun aNewEntryNeedsTitleAndContentThenStoresThePickedWeatherFeelingAndPicture() {
        val editor = editor(DiaryEntry(date = today))
        // Saving is refused in order: first for a missing title, then for missing content.
        editor.findViewById<View>(R.id.iv_save).tap()
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.et_title).setText("周末")
        // Lets 600 ms pass before save is tapped again.
        idle(600)
        editor.findViewById<View>(R.id.iv_save).tap()
        assertEquals("请编辑日记内容", ShadowToast.getTextOfLatestToast())
        editor.findViewById<EditText>(R.id.et_content).setText("去公园散步")

        editor.findViewById<View>(R.id.ll_select_weather).tap()
        // Row 2 of the weather picker is 阴天. Row 0 of the feeling picker, which uses the same
        // rcv_weather list id, is 开心.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_weather), 2)
        assertEquals("阴天", editor.text(R.id.tv_add_weather))
        editor.findViewById<View>(R.id.ll_select_feel).tap()
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_weather), 0)
        assertEquals("开心", editor.text(R.id.tv_add_feel))
        editor.findViewById<View>(R.id.ll_img).tap()
        // Picture row 5 must be stored as R.mipmap.diary_pic_6.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_image), 5)

        idle(600)
        editor.findViewById<View>(R.id.iv_save).tap()
        assertTrue(editor.isFinishing)
        val saved = DiaryStore.getEntries().single()
        // The first entry saved into an empty store gets id 1.
        assertEquals(1, saved.id)
        assertEquals("周末", saved.title)
        assertEquals("阴天", saved.weather!!.text)
        assertEquals("开心", saved.feel!!.label)
        assertEquals(R.mipmap.diary_pic_6, saved.image!!.code)
        assertArrayEquals(today, saved.date)
    }

    @Test
    fun editingAnEntryLeavesTheNextNewEntryItsOwnId() {
        // Writes one new entry through the editor with the given title and fixed content.
        fun write(title: String) = editor(DiaryEntry(date = today)).apply {
            findViewById<EditText>(R.id.et_title).setText(title)
            findViewById<EditText>(R.id.et_content).setText("内容")
            idle(600)
            findViewById<View>(R.id.iv_save).tap()
        }
        write("一")
        write("二")
        val first = editor(DiaryStore.getEntries().first { it.title == "一" })
        // On an opened entry, the save button shows a dialog instead of saving, and that dialog's
        // edit button unlocks the fields.
        first.findViewById<View>(R.id.iv_save).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).tap()
        first.findViewById<EditText>(R.id.et_title).setText("一改")
        idle(600)
        first.findViewById<View>(R.id.iv_save).tap()
        write("三")
        // Ids 1 and 2 go to the first two entries, the edit keeps id 1, and the third new entry
        // gets 3. Editing therefore does not use up an id.
        assertEquals(listOf(1 to "一改", 2 to "二", 3 to "三"), DiaryStore.getEntries().map { it.id to it.title }.sortedBy { it.first })
    }

    @Test
    fun afterTheProcessIsRecreatedTheEditorClosesInsteadOfCrashing() {
        // Clears the static diary field through reflection. The editor, started by a bare intent,
        // must then finish at once.
        DiaryDetailActivity::class.java.getDeclaredField("diary").apply { isAccessible = true }.set(null, null)
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), DiaryDetailActivity::class.java)
        assertTrue(launch(intent).isFinishing)
    }

    @Test
    fun backWithBothFieldsFilledAsksFirst() {
        val editor = editor(DiaryEntry(date = today))
        editor.findViewById<EditText>(R.id.et_title).setText("标题")
        editor.findViewById<EditText>(R.id.et_content).setText("内容")
        editor.findViewById<View>(R.id.iv_back).tap()
        assertFalse(editor.isFinishing)
        // Back with both fields filled only shows a dialog; the dialog's leave button then
        // finishes the editor.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_out).tap()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun anOpenedEntryIsReadOnlyUntilEditedAndCanBeDeleted() {
        // Entry 7 has the weather 多云 and no feeling; the editor still shows 幸福 for the missing
        // feeling.
        DiaryStore.addEntry(DiaryEntry(7, today, "旧内容", "旧标题", WeatherItem(R.mipmap.weather_2, "多云"), null, IconCode(R.mipmap.diary_pic_2)))
        val editor = editor(DiaryStore.getEntries().single())
        assertEquals("旧标题", editor.text(R.id.et_title))
        assertFalse(editor.findViewById<EditText>(R.id.et_title).isEnabled)
        assertEquals("多云", editor.text(R.id.tv_add_weather))
        assertEquals("幸福", editor.text(R.id.tv_add_feel))
        editor.findViewById<View>(R.id.iv_save).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).tap()
        assertTrue(editor.findViewById<EditText>(R.id.et_title).isEnabled)
        editor.findViewById<EditText>(R.id.et_title).setText("新标题")
        idle(600)
        editor.findViewById<View>(R.id.iv_save).tap()
        // Editing keeps id 7 and replaces the title instead of adding a new entry.
        assertEquals(listOf(7 to "新标题"), DiaryStore.getEntries().map { it.id to it.title })

        val again = editor(DiaryStore.getEntries().single())
        again.findViewById<View>(R.id.iv_save).tap()
        // The delete button in the same dialog removes the entry from the store and closes the
        // editor.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_delete).tap()
        assertTrue(DiaryStore.getEntries().isEmpty())
        assertTrue(again.isFinishing)
    }
}
