package com.ralrazo.diary.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import app.diary.ui.dialog.bean.config.PageUtil
import app.diary.ui.dialog.bean.model.AttrsBean
import app.diary.ui.dialog.calendar.listener.OnSingleChooseListener
import app.diary.ui.dialog.calendar.utils.CalendarUtils
import com.evvero.sssdjz.assdaa.weekview.RecyclingPagerAdapter

/**
 * A month calendar that pages from month to month (arrows or swipes) between 1900.1 and
 * 2100.12, with one chosen day. Call setYearMonth and setDate, then refreshCalendar.
 */
class DiaryCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val attrsBean = AttrsBean(intArrayOf(START_YEAR, 1), CalendarUtils.getCurrentDate())
    private var shownMonth = intArrayOf(attrsBean.chosenDay[0], attrsBean.chosenDay[1])
    private var pagerChangeListener: ((Int, IntArray?) -> Unit)? = null

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerChangeListener?.invoke(position, PageUtil.monthOfPage(position, START_YEAR, 1))
            }
        })
    }

    /** The month shown first, as "year.month". */
    fun setYearMonth(yearMonth: String) {
        val parts = yearMonth.split(".").map { it.trim().toInt() }
        shownMonth = intArrayOf(parts[0], parts[1])
    }

    /** The chosen day, as "year.month.day". */
    fun setDate(date: String) {
        attrsBean.chosenDay = date.split(".").map { it.trim().toInt() }.toIntArray()
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        attrsBean.listener = listener
    }

    fun setOnPagerChangeListener(listener: (Int, IntArray?) -> Unit) {
        pagerChangeListener = listener
    }

    /** Builds the pages and shows the month set by setYearMonth. */
    fun refreshCalendar() {
        val pages = RecyclingPagerAdapter((END_YEAR - START_YEAR + 1) * 12)
        pages.setAttrsBean(attrsBean)
        adapter = pages
        setCurrentItem(pageOf(shownMonth[0], shownMonth[1]), false)
    }

    fun previousPage() {
        setCurrentItem(currentItem - 1, true)
    }

    fun nextPage() {
        setCurrentItem(currentItem + 1, true)
    }

    /** Chooses today and shows its month. */
    fun backToToday() {
        attrsBean.chosenDay = CalendarUtils.getCurrentDate()
        setCurrentItem(pageOf(attrsBean.chosenDay[0], attrsBean.chosenDay[1]), false)
        refreshPages()
    }

    /** Redraws the pages in the pager, so the chosen day's mark follows the choice. */
    fun refreshPages() {
        val pages = (adapter as? RecyclingPagerAdapter)?.getPages() ?: return
        for (i in 0 until pages.size()) pages.valueAt(i).refresh()
    }

    private fun pageOf(year: Int, month: Int) = (year - START_YEAR) * 12 + month - 1

    private companion object {
        const val START_YEAR = 1900
        const val END_YEAR = 2100
    }
}
