package app.diary.ui.dialog.bean.model

/**
 * One day of the calendar: year, month (1-based) and day.
 */
class CalendarDay(val year: Int, val month: Int, val day: Int) {
    fun getDate(): IntArray = intArrayOf(year, month, day)
}
