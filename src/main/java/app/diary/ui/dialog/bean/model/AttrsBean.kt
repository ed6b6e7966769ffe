package app.diary.ui.dialog.bean.model

import app.diary.ui.dialog.calendar.listener.OnSingleChooseListener

/**
 * What every month page of the calendar shares: startMonth is the first month of the range (year,
 * month), chosenDay the chosen day (year, month, day), listener who hears of a tapped day.
 */
class AttrsBean(val startMonth: IntArray, var chosenDay: IntArray) {
    var listener: OnSingleChooseListener? = null
}
