package app.data.util.ui

import app.modules.core.star.AppModules
import com.seltatix.forecast.StarInfo

/**
 * The sign picker's name for the star sign list.
 */
object ViewClickBinder {
    fun getStarList(): MutableList<StarInfo> = AppModules.getStarList()
}
