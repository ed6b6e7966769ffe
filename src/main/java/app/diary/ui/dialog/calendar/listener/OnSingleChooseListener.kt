package app.diary.ui.dialog.calendar.listener

import android.view.View
import app.diary.ui.dialog.bean.model.CalendarDay

fun interface OnSingleChooseListener {
    fun onSingleChoose(view: View, day: CalendarDay)
}
