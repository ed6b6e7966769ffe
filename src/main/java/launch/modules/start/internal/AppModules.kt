package launch.modules.start.internal

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The result screen's name for the activity launcher: starts [clazz] with the pairs as extras.
 */
object AppModules {
    fun startActivity(activity: Activity, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(activity, clazz, params)
}
