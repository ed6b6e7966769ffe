package com.seltatix.forecast

class ConfigInfoRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/**
 * The update check asks for its config entry with the same request.
 */
typealias VersionRequest = ConfigInfoRequest
