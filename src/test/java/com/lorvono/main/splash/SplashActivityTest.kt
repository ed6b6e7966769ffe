package com.lorvono.main.splash

import android.app.Application
import android.widget.TextView
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun firstLaunchShowsPrivacyAgreementDialog() {
        println("process name: " + Application.getProcessName())
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用手机清理", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
