package com.seltatix.forecast

/**
 * A star sign: its icon, name, date range and the short range the picker shows.
 */
data class StarInfo(
    val isId: Int?,
    val name: String?,
    val time: String?,
    val timeJ: String?
)
