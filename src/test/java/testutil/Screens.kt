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
        .create().start().postCreate(null).resume().get().also { stepIdle() }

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

/** Lays [list] out on a tall screen and taps row [position]. */
fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
    list.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY)
    )
    list.layout(0, 0, 1080, 20000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Opens the main screen, taps the tab [tab] (none: the home tab) and gives its fragment. */
inline fun <reified T : androidx.fragment.app.Fragment> openTab(tab: Int? = null): T {
    val main = Robolectric.buildActivity(com.evvero.dialog.MainActivity::class.java).setup().get()
    idle()
    tab?.let { main.findViewById<android.view.View>(it).performClick(); idle() }
    return main.supportFragmentManager.fragments.first { it is T } as T
}
