package app.weather.dialog.model

/**
 * The phone temperature in degrees from the last battery broadcast.
 */
class TemperatureSource private constructor() {
    var temperature: Double = 0.0

    companion object {
        private val instance = TemperatureSource()

        @JvmStatic
        fun getInstance(): TemperatureSource = instance
    }
}
