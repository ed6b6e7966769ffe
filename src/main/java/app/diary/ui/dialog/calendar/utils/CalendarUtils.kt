package app.diary.ui.dialog.calendar.utils

import java.util.Calendar

object CalendarUtils {
    /**
     * Today as year, month (1-based) and day.
     */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
