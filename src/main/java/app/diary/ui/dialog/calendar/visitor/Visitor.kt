package app.diary.ui.dialog.calendar.visitor

object Visitor {
    /**
     * Today as year, month (1-based) and day.
     */
    fun today(): IntArray = app.diary.ui.dialog.calendar.utils.Visitor.getCurrentDate()
}
