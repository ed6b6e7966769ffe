package app.diary.ui.dialog

/**
 * Mutable holder. Every field has a default, so callers set any subset.
 */
internal class Visitor(
    var id: Int = 0,
    var levels: IntArray? = null,
    var name: String? = "",
    var title: String? = "",
    var item: MoodItem? = null,
    var option: WeatherOption? = null,
    var icon: IconCode? = null
)
