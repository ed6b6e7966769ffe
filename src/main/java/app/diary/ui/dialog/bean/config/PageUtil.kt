package app.diary.ui.dialog.bean.config

import app.diary.ui.dialog.bean.model.CalendarDay
import java.util.Calendar

object PageUtil {
    /**
     * The year and month of page [position], counting from the range's first month.
     */
    @JvmStatic
    fun monthOfPage(position: Int, startYear: Int, startMonth: Int): IntArray {
        val months = startYear * 12 + (startMonth - 1) + position
        return intArrayOf(months / 12, months % 12 + 1)
    }

    /**
     * The days of [month] in [year]. The chosen day does not change them; the page marks it.
     */
    @JvmStatic
    fun daysOfMonth(year: Int, month: Int, chosen: IntArray): List<CalendarDay> {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return (1..days).map { CalendarDay(year, month, it) }
    }
}
