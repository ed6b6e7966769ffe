package com.evvero.sssdjz.assdaa.weekview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import app.diary.ui.dialog.bean.model.CalendarDay
import app.diary.ui.dialog.bean.model.AttrsBean
import com.ralrazo.diary.ui.widget.view.DiaryCalendarView

/**
 * One month of the calendar: seven columns, the 1st after [offset] empty cells, the chosen day
 * highlighted; tapping a day chooses it.
 */
class PageView(context: Context) : GridLayout(context) {
    private var attrsBean: AttrsBean? = null
    private var days: List<CalendarDay> = emptyList()
    private var offset = 0

    init {
        columnCount = 7
    }

    fun setAttrsBean(attrsBean: AttrsBean) {
        this.attrsBean = attrsBean
    }

    fun setDays(days: List<CalendarDay>, offset: Int) {
        this.days = days
        this.offset = offset
        refresh()
    }

    fun refresh() {
        removeAllViews()
        val cellWidth = resources.displayMetrics.widthPixels / 7
        repeat(offset) { addView(TextView(context), LayoutParams().apply { width = cellWidth }) }
        for (day in days) {
            val cell = TextView(context)
            cell.text = day.day.toString()
            cell.gravity = Gravity.CENTER
            cell.setPadding(0, 16, 0, 16)
            val chosen = attrsBean?.chosenDay?.contentEquals(day.getDate()) == true
            cell.setBackgroundColor(if (chosen) Color.parseColor("#08AD00") else Color.TRANSPARENT)
            cell.setTextColor(if (chosen) Color.WHITE else Color.parseColor("#383838"))
            cell.setOnClickListener {
                attrsBean?.chosenDay = day.getDate()
                attrsBean?.listener?.onSingleChoose(this, day)
                (parent as? DiaryCalendarView)?.refreshPages()
            }
            addView(cell, LayoutParams().apply { width = cellWidth })
        }
    }
}

