package app.weather.dialog.model

/**
 * Cancelable defaults to false. The other fields start at zero or null.
 */
class DialogSettings(var cancelable: Boolean = false) {

    var columns = 0
    var gravity = 0
    var title: String? = null
    var padding = 0
}
