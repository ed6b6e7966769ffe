package com.lorvono.main.splash

import android.widget.TextView
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : testutil.AppTest() {
    @Test
    fun firstLaunchShowsPrivacyAgreementDialog() {
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用手机清理", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
