package app.diary.ui.dialog.bean.model

import app.diary.ui.dialog.calendar.listener.OnSingleChooseListener

/**
 * What every month page of the calendar shares: size is the first month of the range (year,
 * month), scale the chosen day (year, month, day), listener who hears of a tapped day.
 */
class Visitor(val size: IntArray, var scale: IntArray) {
    var listener: OnSingleChooseListener? = null
}
