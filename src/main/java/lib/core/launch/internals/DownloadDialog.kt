package lib.core.launch.internals

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The storage tab's name for the activity launcher: starts [clazz] with the pairs as extras.
 */
object DownloadDialog {
    fun startActivity(activity: Activity, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(activity, clazz, params)
}
