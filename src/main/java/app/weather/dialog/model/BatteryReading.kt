/*
 * Mutable reading record. Seven public fields can be read and written directly. The voltage,
 * technology, temperature, status and level values are private and can only be assigned through
 * their setters, with no getters, so nothing in this class reads them back.
 */
package app.weather.dialog.model

class BatteryReading {
    var position = 0
    var hint: String? = null
    var subtitle: String? = null
    var description: String? = null
    var height = 0
    var health = 0
    var icon: String? = null

    // Battery readings of the cooling view model, kept for this reading only.
    private var voltage: String? = null
    private var technology: String? = null
    private var temperature: String? = null
    private var status = 0
    private var levelPercent = 0
    private var levelText: String? = null

    fun setVoltage(voltage: String?) { this.voltage = voltage }
    fun setTechnology(technology: String?) { this.technology = technology }
    fun setTemperature(temperature: String?) { this.temperature = temperature }
    fun setStatus(status: Int) { this.status = status }
    fun setLevelPercent(levelPercent: Int) { this.levelPercent = levelPercent }
    fun setLevelText(levelText: String?) { this.levelText = levelText }
}
