package app.weather.dialog.model

/**
 * The battery level in percent from the last battery broadcast.
 */
class CompositeCallback private constructor() {
    var level: Int = 0

    companion object {
        private val instance = CompositeCallback()

        @JvmStatic
        fun getInstance(): CompositeCallback = instance
    }
}
