package testutil

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activity the app asked Android to start last, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Starts [intent]'s activity as Android would, up to resumed, and runs its first tasks. */
@Suppress("UNCHECKED_CAST")
fun launch(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        .create().start().postCreate(null).resume().visible().get().also { stepIdle() }

/** Broadcasts the battery state as Android does (sticky), temperature in degrees. */
fun broadcastBattery(level: Int, temperature: Int) {
    RuntimeEnvironment.getApplication().sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature * 10)
    )
}

/** Whether the user granted "all files access" (Android 11 and later) in the system settings. */
fun allFilesAccess(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).setPackagesForUid(android.os.Process.myUid(), app.packageName)
    shadowOf(app.packageManager).setPackagesForUid(android.os.Binder.getCallingUid(), app.packageName)
    shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
        android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Binder.getCallingUid(), app.packageName,
        if (granted) android.app.AppOpsManager.MODE_ALLOWED else android.app.AppOpsManager.MODE_ERRORED
    )
}

/**
 * Taps [this] as a finger would: a touch down and up at its centre, sent to its window, which
 * hands it to whatever view is there. Fails when the view can't be seen: hidden, no size, or
 * outside the screen.
 */
fun android.view.View.tap() {
    stepIdle()
    val name = if (id == android.view.View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    check(isShown && width > 0 && height > 0) { "$name can't be seen: ${width}x$height, shown $isShown" }
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    check(x < rootView.width && y < rootView.height) { "$name lies outside the screen, at $x,$y" }
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
    }
    // The click runs from the looper, after the next frame (16 ms) where a screen animates.
    stepIdle(32)
}

/** Scrolls [list] to row [position] and taps it. */
fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
    list.scrollToPosition(position)
    stepIdle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.tap()
}

/** Opens the main screen, taps the tab [tab] (none: the home tab) and gives its fragment. */
inline fun <reified T : androidx.fragment.app.Fragment> openTab(tab: Int? = null): T {
    val main = Robolectric.buildActivity(com.evvero.dialog.MainActivity::class.java).setup().get()
    idle()
    tab?.let { main.findViewById<android.view.View>(it).tap() }
    return main.supportFragmentManager.fragments.first { it is T } as T
}
