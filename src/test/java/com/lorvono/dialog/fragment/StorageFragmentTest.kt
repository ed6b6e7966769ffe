/*
 * Drives the storage tab of the main screen under Robolectric. A faked StatFs for the data
 * directory fixes the numbers the tab shows, and each tap on its cards is checked against the
 * activity intent it queues. With all-files access granted, the picture and video cards open
 * WasteCleanActivity with file_type 2 and 3, and a third card opens CacheSizeActivity. Without
 * access, the card shows a PermissionDialog whose confirm button leads to the all-files-access
 * settings page, and a cancelled result from that page ends in a toast.
 */
package com.lorvono.dialog.fragment

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.ui.dialog.PermissionDialog
import com.ralrobex.optimize.progress.CacheSizeActivity
import com.ralrobex.optimize.progress.WasteCleanActivity
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.openTab
import testutil.allFilesAccess
import testutil.idle
import testutil.nextStarted

class StorageFragmentTest : AppTest() {
    private fun storageTab(): StorageFragment {
        // 64 GB of 4 KB blocks, 16 GB of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024)
        // The stats are registered before openTab builds the fragment, so they are in place when
        // the tab's view is filled.
        return openTab(R.id.ll_three)
    }

    @Test
    fun showsTheFreeShareAndOpensTheMediaCleanScreens() {
        allFilesAccess(true)
        val view = storageTab().requireView()
        // 25 is the free share in percent: 4,194,304 free blocks out of 16,777,216, which is 16 GB
        // of 64 GB.
        assertEquals("25", view.findViewById<TextView>(R.id.tv_used_space).text.toString())
        assertEquals("手机空间还剩16.0GB(64.0GB)", view.findViewById<TextView>(R.id.tv_av_tot_memory).text.toString())
        view.findViewById<View>(R.id.ll_tpql).tap()
        nextStarted()!!.let {
            assertEquals(WasteCleanActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra("file_type", 0))
        }
        // Lets 600 ms pass before the next tap, which is expected to start a second activity.
        idle(600)
        view.findViewById<View>(R.id.ll_dspql).tap()
        assertEquals(3, nextStarted()!!.getIntExtra("file_type", 0))
        idle(600)
        view.findViewById<View>(R.id.ll_wxzq).tap()
        assertEquals(CacheSizeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun withoutAccessItAsksAndSendsTheUserToTheSettings() {
        allFilesAccess(false)
        val tab = storageTab()
        tab.requireView().findViewById<View>(R.id.ll_tpql).tap()
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        dialog.findViewById<View>(R.id.tv_sure).tap()
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", nextStarted()!!.action)
        // Replays the settings page returning cancelled under request code 1001. Access is still
        // off, so the refusal toast must follow.
        tab.onActivityResult(1001, Activity.RESULT_CANCELED, null)
        assertEquals("无法使用文件权限", ShadowToast.getTextOfLatestToast())
    }
}
