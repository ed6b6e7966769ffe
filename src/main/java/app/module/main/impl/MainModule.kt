package app.module.main.impl

/**
 * The main-screen feature module, registered by CleanApplication at start.
 */
class MainModule
