package app.weather.dialog.model

/**
 * Plain holder. Every field stays zero or null until assigned.
 */
class SelectionState {
    var position = 0
    var hint: String? = null
    var subtitle: String? = null
    var description: String? = null
    var height = 0
    var margin = 0
    var icon: String? = null
}
