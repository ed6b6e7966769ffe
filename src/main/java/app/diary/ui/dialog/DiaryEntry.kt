package app.diary.ui.dialog

/**
 * One diary entry: date is year, month (1-based) and day; weather, feel and image are what the
 * editor's three pickers chose.
 */
class DiaryEntry(
    var id: Int = 0,
    var date: IntArray? = null,
    var content: String? = "",
    var title: String? = "",
    var weather: MoodItem? = null,
    var feel: WeatherOption? = null,
    var image: IconCode? = null
)
