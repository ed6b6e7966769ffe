package com.seltatix.forecast

import app.weather.dialog.model.BatteryLevelSource
import app.weather.dialog.model.TemperatureSource

/**
 * One battery broadcast as the screens show it.
 */
class BatteryInfo {
    var batteryVoltage: String = ""
    var batteryTem: String = "0"
    var status: Int = 0
    var percent: Int = 0
    var batteryPercent: String = ""
    var batteryHealth: Int = 0

    /**
     * Keeps this broadcast's temperature and level for the screens that read them later.
     */
    fun keepReadings() {
        TemperatureSource.getInstance().temperature = batteryTem.toDoubleOrNull() ?: 0.0
        BatteryLevelSource.getInstance().level = percent
    }
}
