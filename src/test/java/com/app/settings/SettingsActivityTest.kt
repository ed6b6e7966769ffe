/*
 * Exercises the settings screen row by row. Rows are tapped with tap(), nextStarted takes started
 * activities from the shadow application's queue, and dialogs are found as the latest one shown.
 * The update tests need the stub servers for the version info and the APK download. The consent
 * tests use idle to move the simulated clock past a delayed exit.
 */
package com.app.settings

import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import app.storage.settings.AgreementStore
import app.storage.settings.SpeedConfig
import app.ui.dialog.AccountCancelDialog
import app.ui.dialog.DownloadDialog
import app.ui.dialog.RevokeDialog
import cleanstub.StubServer
import com.app.dialog.web.AgreementWebActivity
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.idle
import testutil.startServers
import testutil.waitFor

class SettingsActivityTest : AppTest() {
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun pushSwitchShowsAndStoresItsState() {
        val settings = open()
        val switch = settings.findViewById<ImageButton>(R.id.iv_check)
        assertFalse(switch.isSelected)
        switch.tap()
        assertTrue(switch.isSelected)
        assertTrue(SpeedConfig.getInstance().isPersonPush)
        // A newly built settings activity reads the stored flag back, so its switch also shows as
        // selected.
        assertTrue(open().findViewById<ImageButton>(R.id.iv_check).isSelected)
    }

    @Test
    fun checkUpdateOffersTheServersNewerVersion() {
        startServers()
        open().findViewById<android.view.View>(R.id.rl_update1).tap()
        // The version check does not finish synchronously, so the test waits until the latest
        // dialog is a DownloadDialog.
        waitFor { ShadowDialog.getLatestDialog() is DownloadDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("V1.0.1", dialog.findViewById<TextView>(R.id.tv_dialog_statute).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_dialog_version).text.contains("修复已知问题"))
    }

    @Test
    fun updateNowDownloadsTheApkAndStartsTheInstallerOrToastsAFailure() {
        startServers()
        val settings = open()
        settings.findViewById<android.view.View>(R.id.rl_update1).tap()
        waitFor { ShadowDialog.getLatestDialog() is DownloadDialog }
        val dialog = ShadowDialog.getLatestDialog() as DownloadDialog
        dialog.findViewById<TextView>(R.id.tv_next).tap()
        // The dialog closes once the download ends. The saved file must then match the stub APK
        // byte for byte, and the progress must read 100.
        waitFor { !dialog.isShowing }
        assertTrue(StubServer.APK.contentEquals(dialog.apkSaveFile.readBytes()))
        assertEquals(100, dialog.progressBar.progress)
        val install = nextStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer intent points at the APK through the app's FileProvider content URI rather
        // than through a file path.
        assertEquals("content://com.ys.clean.system.fileprovider/acmeapp/app.apk", install.data.toString())

        // Nothing listens on localhost port 1 in these tests, so this download fails. The dialog
        // still closes, a failure toast appears, and no installer intent is queued.
        val failing = DownloadDialog(settings, "1.0.1", "", "http://localhost:1/app.apk", "false").apply { show() }
        failing.findViewById<TextView>(R.id.tv_next).tap()
        waitFor { !failing.isShowing }
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(null, nextStarted())
    }

    @Test
    fun rowsOpenTheAgreementPagesAboutAndFeedback() {
        val settings = open()
        val rows = listOf(R.id.rl_invite1 to "user_agreement", R.id.rl_ys to "privacy_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        // Each tap queues one started intent and nextStarted removes it, so each check sees the
        // intent from its own row. The "url" extra carries the agreement key, not a link.
        for ((row, key) in rows) {
            settings.findViewById<android.view.View>(row).tap()
            val intent = nextStarted()
            assertEquals(AgreementWebActivity::class.java.name, intent.component!!.className)
            assertEquals(key, intent.getStringExtra("url"))
        }
        settings.findViewById<android.view.View>(R.id.rl_gywm).tap()
        assertEquals(AboutActivity::class.java.name, nextStarted().component!!.className)
        settings.findViewById<android.view.View>(R.id.rl_yjfk).tap()
        assertEquals(FeedbackActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun revokingConsentClearsItAndExitsAfterThreeSeconds() {
        AgreementStore.setAgreed(true)
        SpeedConfig.getInstance().isPersonPush = true
        val settings = open()
        settings.findViewById<android.view.View>(R.id.rl_delete_user).tap()
        val dialog = ShadowDialog.getLatestDialog() as RevokeDialog
        dialog.findViewById<TextView>(R.id.tv_sure).tap()
        // At 2900 ms after confirming, consent is still set. After another 200 ms, 3100 ms in all,
        // consent and the push flag are cleared and the activity finishes, so the delay falls
        // between those two points.
        idle(2900)
        assertTrue(AgreementStore.isAgreed())
        idle(200)
        assertFalse(AgreementStore.isAgreed())
        assertFalse(SpeedConfig.getInstance().isPersonPush)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun cancellingTheAccountAsksTwiceThenClearsConsentAndExits() {
        AgreementStore.setAgreed(true)
        val settings = open()
        settings.findViewById<android.view.View>(R.id.rl_account_unregist).tap()
        val first = ShadowDialog.getLatestDialog() as AccountCancelDialog
        // Confirming the first dialog opens a second AccountCancelDialog of type 1 instead of
        // acting at once; only the second confirm clears consent and exits.
        first.findViewById<TextView>(R.id.tv_sure).tap()
        val second = ShadowDialog.getLatestDialog() as AccountCancelDialog
        assertEquals(1, second.type)
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<TextView>(R.id.tv_sure).tap()
        idle(3100)
        assertFalse(AgreementStore.isAgreed())
        assertTrue(settings.isFinishing)
    }
}
