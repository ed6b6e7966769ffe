package app.weather.dialog.model

/**
 * The battery level in percent from the last battery broadcast.
 */
class BatteryLevelSource private constructor() {
    var level: Int = 0

    companion object {
        private val instance = BatteryLevelSource()

        @JvmStatic
        fun getInstance(): BatteryLevelSource = instance
    }
}
