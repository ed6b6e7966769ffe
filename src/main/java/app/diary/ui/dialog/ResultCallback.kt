/*
 * Declares a callback that receives a single label, which may be null.
 */
package app.diary.ui.dialog

interface ResultCallback {
    fun accept(label: String?)
}
