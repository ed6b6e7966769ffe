package testutil

import android.os.Looper
import cleanstub.StubServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the stand-in servers of stubs/ (the tests point the app at them, see pom.xml). */
fun startServers() = StubServer.start(80)

/** Runs the main looper for [millis] of emulated time. */
fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Runs the main looper for [millis] of emulated time one task at a time: Robolectric's own
 * idling spins while an animation restarts itself from its end callback (ViewRotator).
 */
fun stepIdle(millis: Long = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = android.os.SystemClock.uptimeMillis() + millis
    while (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() in 1..end) {
        if (looper.nextScheduledTaskTime.toMillis() > end) break
        looper.runOneTask()
    }
    val left = end - android.os.SystemClock.uptimeMillis()
    if (left > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(left))
}

/** Lets background threads (network, Rx, coroutines) and the main looper run, its clock at the pace of the real one, until [done]. */
fun waitFor(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * Base of the tests: Robolectric starts CleanApplication before each test as Android starts the
 * process; Koin's global context outlives that Application, so it is stopped after each test.
 */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
abstract class AppTest {
    /** The phone's shared storage, as Android mounts it. */
    @org.junit.Before
    fun mountStorage() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage/emulated/0")
    }

    /** What a new process would not have: Koin and the app's own static caches. */
    @org.junit.After
    fun endProcess() {
        org.koin.core.context.stopKoin()
        io.reactivex.plugins.RxJavaPlugins.reset()
        app.common.util.SpUtils.instances.clear()
        app.common.util.DeviceIdUtils.udid = null
        app.storage.settings.SpeedConfig.instance = null
        media.store.data.MediaRepository.instance = null
        app.common.util.ActivityStack.getInstance().activityStack.clear()
    }
}

/** RxJava's timers run on this clock from now on: advance it with advanceTimeBy. */
fun rxClock(): io.reactivex.schedulers.TestScheduler {
    val clock = io.reactivex.schedulers.TestScheduler()
    io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler { clock }
    return clock
}

/** Moves RxJava's [clock] and the main looper on by [millis]. */
fun advance(clock: io.reactivex.schedulers.TestScheduler, millis: Long) {
    for (step in 0 until millis step 100) {
        clock.advanceTimeBy(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        idle(100)
    }
}
