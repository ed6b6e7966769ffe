package app.common.util

import android.os.SystemClock
import android.view.View

/**
 * Click binding that lets one click through per 500 ms, so a double tap opens a screen once.
 */
object RxClickHelper {
    interface Callback {
        fun onTrigger()
    }

    private const val WINDOW_MS = 500L

    private fun throttle(view: View?, action: () -> Unit) {
        var last = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= WINDOW_MS) {
                last = now
                action()
            }
        }
    }

    fun bindClick(view: View?, callback: Callback) = throttle(view) { callback.onTrigger() }
}
