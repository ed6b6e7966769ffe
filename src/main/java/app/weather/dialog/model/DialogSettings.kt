package app.weather.dialog.model

/**
 * Cancelable defaults to false. The other fields start at zero or null.
 */
class DialogSettings(var cancelable: Boolean = false) {

    var columns = 0
    var gravity = 0
    var title: String? = null
    var padding = 0

    // Power readings of the cooling view model, kept for these settings only.
    private var charging = false
    private var plugType = 0
    private var level = 0

    fun setCharging(charging: Boolean) { this.charging = charging }
    fun setPlugType(plugType: Int) { this.plugType = plugType }
    fun setLevel(level: Int) { this.level = level }
}
