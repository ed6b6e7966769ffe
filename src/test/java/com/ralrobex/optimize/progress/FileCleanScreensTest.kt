/*
 * Runs the file-cleaning screens against FakeMediaStore, which is installed before each test and
 * holds the media entries and the files behind them. Each screen is started with a file_type
 * extra, and rows are tapped once its list adapter is set. The clear button then opens a
 * DeleteFilesDialog, and confirming it deletes the chosen files and shows a ConfirmDialog. The
 * tests then check the list, the files on disk and the store, as well as the ten-file limit and
 * the storage scan that leads to these screens.
 */
package com.ralrobex.optimize.progress

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.DeleteFilesDialog
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.tap
import testutil.AppTest
import testutil.FakeMediaStore
import testutil.nextStarted
import testutil.tapRow
import testutil.waitFor

class FileCleanScreensTest : AppTest() {
    @Before
    fun media() = FakeMediaStore.install()

    private fun <T : Activity> open(screen: Class<T>, fileType: Int = 0): Pair<T, RecyclerView> {
        // file_type picks what the screen lists; 0 is passed when a screen does not use it.
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("file_type", fileType)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Loading may finish after setup returns, so the test waits until the adapter is set.
        waitFor { list.adapter != null }
        return activity to list
    }

    /** Chooses [positions], confirms the delete and checks the confirmation the screen shows. */
    private fun deleteChosen(activity: Activity, list: RecyclerView, vararg positions: Int) {
        // Each tap toggles one row; the counter and the dialog text must both show the number
        // chosen.
        positions.forEach { tapRow(list, it) }
        assertEquals("已选择${positions.size}个", activity.findViewById<TextView>(R.id.tv_select_count).text.toString())
        activity.findViewById<View>(R.id.tv_clear).tap()
        val ask = ShadowDialog.getLatestDialog() as DeleteFilesDialog
        assertEquals("您勾选了${positions.size}个文件，是否确认删除？", ask.findViewById<TextView>(R.id.tv_content).text.toString())
        ask.findViewById<View>(R.id.tv_sure).tap()
        // After confirming, the latest dialog is the confirmation, not the delete prompt.
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog)
    }

    @Test
    fun apkCleanListsExistingApksAndDeletesTheChosenOnes() {
        // Four entries are added: two existing apks, a zip, and an apk whose file is deleted. The
        // zip and the missing apk are left out, giving 2 rows.
        val kept = FakeMediaStore.put("file", "Download/a.apk")
        val chosen = FakeMediaStore.put("file", "Download/b.apk")
        FakeMediaStore.put("file", "Download/c.zip")
        FakeMediaStore.put("file", "Download/gone.apk").delete()
        val (screen, list) = open(JunkCleanActivity::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is b.apk, so only that file is deleted and a.apk stays.
        deleteChosen(screen, list, 1)
        assertFalse(chosen.exists())
        assertTrue(kept.exists())
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun atMostTenFilesAreChosenAtOnce() {
        repeat(11) { FakeMediaStore.put("file", "Download/app$it.apk") }
        val (screen, list) = open(JunkCleanActivity::class.java)
        (0 until 11).forEach { tapRow(list, it) }
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10个", screen.findViewById<TextView>(R.id.tv_select_count).text.toString())
        tapRow(list, 0)
        assertEquals("已选择9个", screen.findViewById<TextView>(R.id.tv_select_count).text.toString())
        screen.findViewById<View>(R.id.tv_clear).tap()
        assertTrue(ShadowDialog.getLatestDialog() is DeleteFilesDialog)
    }

    @Test
    fun audioCleanDeletesTheChosenAudio() {
        val song = FakeMediaStore.put("audio", "Music/song.mp3")
        FakeMediaStore.put("audio", "Music/other.mp3")
        val (screen, list) = open(MusicCleanActivity::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        deleteChosen(screen, list, 0)
        assertFalse(song.exists())
        // Deleting also drops the entry from the fake store, leaving one of the two.
        assertEquals(1, FakeMediaStore.entries.size)
    }

    @Test
    fun mediaCleanListsByFileTypeAndDeletesTheChosenOnes() {
        val picture = FakeMediaStore.put("images", "DCIM/a.jpg")
        FakeMediaStore.put("video", "Movies/b.mp4")
        // file_type 1 lists both the image and the video (2 rows), 3 lists only the video, and 2
        // lists only the picture.
        assertEquals(2, open(WasteCleanActivity::class.java, 1).second.adapter!!.itemCount)
        assertEquals(1, open(WasteCleanActivity::class.java, 3).second.adapter!!.itemCount)
        val (screen, list) = open(WasteCleanActivity::class.java, 2)
        assertEquals(1, list.adapter!!.itemCount)
        deleteChosen(screen, list, 0)
        assertFalse(picture.exists())
        // The deleted row must also be gone from the adapter's data.
        assertTrue((list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isEmpty())
    }

    @Test
    fun storageScanFinishesItsStepsThenItsCardsOpenTheCleanScreens() {
        val scan = Robolectric.buildActivity(StorageScanActivity::class.java).setup().get()
        // The first card stays disabled until the scan's steps finish, which waitFor polls for.
        assertFalse(scan.findViewById<View>(R.id.ll_azb).isEnabled)
        waitFor { scan.findViewById<View>(R.id.ll_azb).isEnabled }
        assertEquals("扫描完成", scan.findViewById<TextView>(R.id.tv_progress_name_3).text.toString())
        // Each card opens its clean screen; the WasteCleanActivity intent carries file_type 1,
        // which lists images and video together.
        val cards = listOf(R.id.ll_azb to JunkCleanActivity::class.java, R.id.ll_sptp to WasteCleanActivity::class.java,
            R.id.ll_ypwj to MusicCleanActivity::class.java)
        for ((card, screen) in cards) {
            scan.findViewById<View>(card).tap()
            val intent = nextStarted()!!
            assertEquals(screen.name, intent.component!!.className)
            if (screen == WasteCleanActivity::class.java) assertEquals(1, intent.getIntExtra("file_type", 0))
        }
    }
}
