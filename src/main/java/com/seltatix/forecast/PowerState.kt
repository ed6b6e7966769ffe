/*
 * Charger connection and battery readings; connected starts false and temperature starts at "0".
 */
package com.seltatix.forecast

class PowerState(var connected: Boolean = false) {
    var conncectType: Int = 0
    var percent: Int = 0
    var batteryHealth: Int = 0
    var batteryTem: String = "0"
}
