package app.storage.settings

/**
 * The home tab's name for the speed settings.
 */
typealias Visitor = SpeedConfig
