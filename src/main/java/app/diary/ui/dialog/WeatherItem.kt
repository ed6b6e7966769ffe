package app.diary.ui.dialog

/**
 * Both parameters have defaults, so WeatherItem() builds with resId 0 and empty text.
 */
class WeatherItem(val resId: Int = 0, val text: String? = "")
