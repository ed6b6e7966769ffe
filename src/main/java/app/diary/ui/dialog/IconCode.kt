/*
 * Wraps a single integer code, which defaults to 0.
 */
package app.diary.ui.dialog

class IconCode(val code: Int = 0)
