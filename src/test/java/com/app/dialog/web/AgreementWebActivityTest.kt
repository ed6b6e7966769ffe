/*
 * Drives AgreementWebActivity the way the app opens it. WebPages.open starts the activity, and the
 * test takes that started intent from the shadow application and builds the real activity from it.
 * It then reads the URL that the shadow WebView last loaded. A stored link loads at once; without
 * one the page first fetches the links from the stub servers, so those tests wait for the load.
 */
package com.app.dialog.web

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import app.common.util.MmkvUtils
import app.web.WebPages
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.startServers
import testutil.waitFor

class AgreementWebActivityTest : AppTest() {
    private fun open(key: String, type: Int = 1): AgreementWebActivity {
        val app = RuntimeEnvironment.getApplication()
        WebPages.open(app, key, "标题", type)
        // Under Robolectric the start is only recorded, so the intent is taken from the queue and
        // handed to buildActivity to run the activity with the same extras.
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(AgreementWebActivity::class.java, intent).setup().get()
    }

    private fun loaded(page: AgreementWebActivity) = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun loadsTheStoredLinkAndBackCloses() {
        MmkvUtils.putString("sdk_list_agreement", "http://localhost/agreements/sdk.html")
        val page = open("sdk_list_agreement")
        assertEquals("http://localhost/agreements/sdk.html", loaded(page))
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }

    @Test
    fun fetchesTheLinksFirstWhenNoneIsStored() {
        startServers()
        val page = open("detailed_list_agreement")
        waitFor { loaded(page) != null }
        assertEquals("http://localhost/agreements/detailed.html", loaded(page))
        // The fetch is expected to store the other links too, here the privacy one, not only the
        // link for the requested key.
        assertEquals("http://localhost/agreements/privacy.html", MmkvUtils.getString("privacy_agreement"))
    }

    @Test
    fun anUnknownKeyLoadsTheErrorAddress() {
        startServers()
        // An unknown key with type 0 is expected to end on the fixed error address.
        val page = open("no_such_agreement", 0)
        waitFor { loaded(page) != null }
        assertEquals("https://error/", loaded(page))
    }
}
