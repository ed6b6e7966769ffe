package app.diary.ui.dialog.bean.config

import java.util.Calendar

object MonthUtil {
    /**
     * How many cells come before the 1st of [month] in a week that starts on Sunday.
     */
    @JvmStatic
    fun getOffset(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
    }
}
