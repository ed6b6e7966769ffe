/*
 * Holds an integer code and an optional label, defaulting to 0 and empty text.
 */
package app.diary.ui.dialog

class FeelItem(
    val code: Int = 0,
    val label: String? = ""
)
