package com.seltatix.forecast

/**
 * A backend config entry: configValue holds its value, status 1 means in force.
 */
data class ConfigInfoBean(
    val configKey: String?,
    val configValue: String?,
    val status: Int?
)
