package com.seltatix.forecast

/**
 * An agreement link: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list.
 */
data class ProtocolInfo(
    val protocolType: Int,
    val protocolUrl: String
)
