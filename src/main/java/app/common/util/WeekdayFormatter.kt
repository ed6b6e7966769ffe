package app.common.util

import java.util.Calendar

object WeekdayFormatter {
    private val WEEKDAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /**
     * The weekday of a date whose month is 1-based.
     */
    fun getWeekday(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
