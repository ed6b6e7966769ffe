package com.seltatix.forecast

/**
 * The value of the "version_message_info" config entry.
 */
data class VersionConfig(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: String?
)
