package app.diary.ui.dialog

/**
 * Both parameters have defaults, so MoodItem() builds with resId 0 and empty text.
 */
class MoodItem(val resId: Int = 0, val text: String? = "")
