package app.diary.ui.dialog

/**
 * The picture dialog's name for a picture choice.
 */
typealias CompositeCallback = IconCode
