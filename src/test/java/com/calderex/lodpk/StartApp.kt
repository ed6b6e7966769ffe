/*
 * The single test moves the app forward by hand. It builds the launcher activity from the
 * manifest's launch intent, lets time pass with idle, and then reports. idle advances
 * Robolectric's main-looper clock, sleeps briefly in real time so work on other threads can
 * finish, and then drains the looper again. show walks the view tree with texts to print every
 * visible, non-blank text of the activity and of any showing dialog, and png renders each decor
 * view into a PNG file.
 */
package com.calderex.lodpk

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cleanstub.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testutil.tap
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command: starts the stand-in servers, then the app from its launcher as
 * Android does (CleanApplication, then the launcher activity), prints what each screen shows and
 * writes a picture of it under target/screens. With a first launch it taps "agree" on the privacy dialog
 * and shows the main screen that opens 3 s later.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubServer.start(80)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        idle(Duration.ofMillis(500))
        show("1-splash", splash, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        // Only a dialog that is still showing is treated as the first-launch privacy dialog;
        // without one, the run ends after the splash screen.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            dialog.findViewById<View>(com.ys.clean.system.R.id.tv_agree).tap()
            idle(Duration.ofSeconds(4))
            // Robolectric does not launch the next activity by itself, so the started intent is
            // taken from the queue and built here. If no activity was started, the run stops.
            val next = shadowOf(app).nextStartedActivity ?: return
            val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            idle(Duration.ofSeconds(1))
            show("2-main", main, null)
        }
    }

    private fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        // idleFor runs only main-looper tasks. The sleep gives background threads time to post
        // their results, which the second idle call then runs.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(name: String, activity: Activity, dialog: Dialog?) {
        println("== screen $name: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        dialog?.let {
            println("== dialog over $name")
            texts(it.window!!.decorView).forEach { text -> println("  $text") }
        }
        png(activity.window.decorView, File("target/screens/$name.png"))
        dialog?.let { png(it.window!!.decorView, File("target/screens/$name-dialog.png")) }
    }

    /**
     * A hidden view drops its whole subtree, and groups recurse child by child, so texts come out
     * in layout order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun png(view: View, file: File) {
        // Bitmap.createBitmap throws on a zero width or height, so a view that has not been laid
        // out is skipped.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: $file)")
    }
}
