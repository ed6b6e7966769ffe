package app.diary.ui.web

/**
 * The agreement dialog's name for the agreement page launcher.
 */
typealias WebPages = app.web.WebPages
