/*
 * Checks the splash screen's consent flow under Robolectric. A first launch shows a privacy
 * dialog. Agreeing stores consent in AgreementStore and, three seconds later, starts MainActivity
 * and finishes the splash; cancelling finishes it without consent. Once consent is stored, the
 * dialog is skipped, back is ignored and the same delayed start follows. The dialog text carries
 * two clickable spans that open AgreementWebActivity with a url extra naming the agreement.
 */
package com.lorvono.main.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.TextView
import app.storage.settings.AgreementStore
import com.app.dialog.web.AgreementWebActivity
import com.evvero.dialog.MainActivity
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.tap
import testutil.AppTest
import testutil.idle

class SplashActivityTest : AppTest() {
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call sees the next
     * start, and null means none is queued.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun firstLaunchShowsPrivacyAgreementDialog() {
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用手机清理", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun agreeStoresConsentAndOpensMainAfterThreeSeconds() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).tap()
        assertTrue(AgreementStore.isAgreed())
        // 2900 ms is just under the three-second delay, so no start may be queued yet; 200 ms more
        // crosses it at 3100 ms.
        idle(2900)
        assertNull(nextStarted())
        idle(200)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cancelClosesTheApp() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).tap()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.isAgreed())
    }

    @Test
    fun laterLaunchesSkipTheDialogAndBackIsIgnored() {
        AgreementStore.setAgreed(true)
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // Sends a back key press straight to the activity; the splash must stay open rather than
        // finish.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        idle(3100)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun theDialogsLinksOpenTheAgreementPages() {
        launch()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement)
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // There must be exactly two links: spans[0] opens the privacy agreement and spans[1] the
        // user agreement.
        assertEquals(2, spans.size)
        spans[0].onClick(text)
        nextStarted().let {
            assertEquals(AgreementWebActivity::class.java.name, it.component!!.className)
            assertEquals("privacy_agreement", it.getStringExtra("url"))
        }
        spans[1].onClick(text)
        assertEquals("user_agreement", nextStarted().getStringExtra("url"))
    }
}
