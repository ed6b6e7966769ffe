package app.weather.dialog.model

/**
 * Connected defaults to false. The other fields start at zero or null.
 */
class PowerReading(var connected: Boolean = false) {

    var health = 0
    var gravity = 0
    var temperature: String? = null
    var padding = 0

    // Power readings of the cooling view model, kept for this reading only.
    private var charging = false
    private var plugType = 0
    private var level = 0

    fun setCharging(charging: Boolean) { this.charging = charging }
    fun setPlugType(plugType: Int) { this.plugType = plugType }
    fun setLevel(level: Int) { this.level = level }
}
