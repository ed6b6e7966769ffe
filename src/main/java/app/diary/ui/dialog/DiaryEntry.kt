package app.diary.ui.dialog

/**
 * One diary entry: date is year, month (1-based) and day; weather, feel and image are what the
 * editor's three pickers chose. Every field has a default, so callers set any subset.
 */
class DiaryEntry(
    var id: Int = 0,
    var date: IntArray? = null,
    var content: String? = "",
    var title: String? = "",
    var weather: WeatherItem? = null,
    var feel: FeelItem? = null,
    var image: IconCode? = null
)
