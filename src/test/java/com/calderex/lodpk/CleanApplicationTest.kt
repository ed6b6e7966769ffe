/*
 * Checks what application start-up leaves behind, since Robolectric creates CleanApplication
 * before each test. Koin must be able to build a FeedbackViewModel, and the module registry must
 * hold a MainModule. A channel value must also be stored, night mode must be off and the "Notifa"
 * notification channel must exist. The second test shows that activity tracking begins only after
 * the init call it makes.
 */
package com.calderex.lodpk

import android.app.Activity
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import app.common.util.MmkvUtils
import app.framework.base.core.plugin.registry.registeredModules
import app.module.main.impl.MainModule
import com.ui.viewmodel.FeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testutil.AppTest

class CleanApplicationTest : AppTest() {
    @Test
    fun startSetsUpKoinModulesChannelNightModeAndNotifications() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CleanApplication)
        // Passing null as the qualifier and null as the parameters resolves the plain binding
        // straight from the global Koin container.
        assertTrue(GlobalContext.get().koin.get<FeedbackViewModel>(FeedbackViewModel::class, null, null) is FeedbackViewModel)
        assertTrue(registeredModules.any { it is MainModule })
        assertEquals("official", MmkvUtils.getString("cpt_chl"))
        val uiMode = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        assertEquals(UiModeManager.MODE_NIGHT_NO, uiMode.nightMode)
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("Notifa")
        assertEquals("手机清理", channel.name)
    }

    @Test
    fun analyticsStartOnlyOnceTheAgreementIsAccepted() {
        val stack = app.common.util.ActivityStack.getInstance().activityStack
        val before = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An activity created before the init call is not added to the ActivityStack, while one
        // created after it is, so that call is what registers the tracking.
        assertFalse(stack.contains(before))
        (RuntimeEnvironment.getApplication() as CleanApplication).initUmeng()
        val after = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(stack.contains(after))
    }
}
