/*
 * Robolectric tests that call the shared helpers directly and check their outputs against worked
 * values: size and file-type formatting, view measuring, the device id, the SpUtils and MMKV
 * stores, the activity stack, dates, strings, the diary store and version comparison. Several
 * helpers keep state in singletons or stores that outlive a call, so each test clears or sets what
 * it relies on before checking.
 */
package app.common.util

import android.app.Activity
import android.provider.Settings
import android.view.View
import app.diary.ui.dialog.DiaryEntry
import app.diary.ui.dialog.DiaryStore
import media.store.data.MediaUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testutil.AppTest
import java.util.Date
import java.util.TimeZone

class UtilitiesTest : AppTest() {
    @Test
    fun sizesAreFormattedPerUnitAndRoundedHalfUp() {
        // 1000 bytes is under one K and prints as "0"; 1.005 K rounds half up to "1.01".
        assertEquals("0", FileSizeUtils.formatSizeValue(1000.0))
        assertEquals("1.01", FileSizeUtils.formatSizeValue(1.005 * 1024))
        assertEquals("1.50", FileSizeUtils.formatSizeValue(1.5 * 1024 * 1024))
        // formatSize appends the unit letter, and the under-1K case still prints 0K.
        assertEquals("0K", FileSizeUtils.formatSize(1000.0))
        assertEquals("1.50K", FileSizeUtils.formatSize(1536.0))
        assertEquals("2.00M", FileSizeUtils.formatSize(2.0 * 1024 * 1024))
        // MediaUtils formats differently: bytes keep two decimals as in 512.00B, zero prints 0B,
        // and units take two letters.
        assertEquals("0B", MediaUtils.formatSize(0))
        assertEquals("512.00B", MediaUtils.formatSize(512))
        assertEquals("1.50KB", MediaUtils.formatSize(1536))
        assertEquals("3.00MB", MediaUtils.formatSize(3L * 1024 * 1024))
    }

    @Test
    fun fileTypesFollowTheExtension() {
        // An uppercase .DOCX still maps to 0, and an extension outside the known groups, such as
        // .mp3, gives -1.
        assertEquals(0, MediaUtils.getFileType("/a/Report.DOCX"))
        assertEquals(1, MediaUtils.getFileType("/a/game.apk"))
        assertEquals(2, MediaUtils.getFileType("/a/b.tar"))
        assertEquals(-1, MediaUtils.getFileType("/a/b.mp3"))
    }

    @Test
    fun viewUtilsMeasureConvertAndReverse() {
        // EXACTLY takes the spec's size. AT_MOST takes the smaller of spec and wanted size: 300
        // against 100 gives 100, 50 against 100 gives 50. UNSPECIFIED takes the wanted size.
        assertEquals(300, ViewUtils.measureSize(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 100))
        assertEquals(100, ViewUtils.measureSize(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), 100))
        assertEquals(50, ViewUtils.measureSize(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST), 100))
        assertEquals(100, ViewUtils.measureSize(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 100))
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        // dp2px adds 0.5 before truncating, so at density 1.5, 10dp gives 15.
        assertEquals((10 * density + 0.5f).toInt(), ViewUtils.dp2px(RuntimeEnvironment.getApplication(), 10f))
        assertArrayEquals(arrayOf(3, 2, 1), ViewUtils.reverse(arrayOf(1, 2, 3)))
        // A null array gives null rather than throwing.
        assertNull(ViewUtils.reverse<Int>(null))
    }

    @Test
    fun theUdidIsNameBasedOnTheAndroidIdAndCachedOnce() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "abc123")
        // The expected id is "2" followed by the name-based UUID of the Android id's bytes, with
        // its dashes removed.
        val expected = "2" + java.util.UUID.nameUUIDFromBytes("abc123".toByteArray()).toString().replace("-", "")
        assertEquals(expected, DeviceIdUtils.getUdid())
        // The first call also stores the id under KEY_UDID in the "Utils" prefs.
        assertEquals(expected, SpUtils.getInstance("Utils").getString("KEY_UDID"))
        // With the in-memory copy cleared, the next call reads the stored value, which wins over
        // the Android id.
        DeviceIdUtils.udid = null
        SpUtils.getInstance("Utils").putString2("KEY_UDID", "stored")
        assertEquals("stored", DeviceIdUtils.getUdid())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // Although "stored" is now cached, this overload's result begins with "p9", so it does not
        // return that cached value.
        assertTrue(DeviceIdUtils.getUdid("p", false).startsWith("p9"))
    }

    @Test
    fun spAndMmkvKeepEveryTypeTheyStore() {
        val sp = SpUtils.getInstance("t")
        // Missing keys read as -1 for longs and as an empty string for strings.
        assertEquals(-1L, sp.getLong("missing"))
        assertEquals("", sp.getString("missing"))
        sp.putLong("l", 5L, true)
        sp.putBoolean3("b", true, true)
        sp.putString3("s", "v", false)
        assertEquals(5L, sp.getLong("l"))
        assertTrue(sp.getBoolean("b", false))
        assertEquals("v", sp.getString("s"))
        // isSpace is true for a string that holds only whitespace, tabs included.
        assertTrue(SpUtils.isSpace(" \t"))

        MmkvUtils.put("i", 7)
        MmkvUtils.putLong("l", 8L)
        MmkvUtils.putBool("z", true)
        MmkvUtils.putString("s", "x")
        // put does not store a Date, so reading that key afterwards gives null.
        MmkvUtils.put("nothing", Date())
        assertEquals(7, MmkvUtils.getInt("i"))
        assertEquals(8L, MmkvUtils.getLong("l"))
        assertTrue(MmkvUtils.getBool("z") && MmkvUtils.getBoolean("z"))
        assertEquals("x", MmkvUtils.getString("s"))
        assertNull(MmkvUtils.getString("nothing"))
        // A missing boolean reads as false.
        assertFalse(MmkvUtils.getBoolean("missing"))
    }

    @Test
    fun activityStackFindsFinishesAndClears() {
        val stack = ActivityStack.getInstance()
        val first = Robolectric.buildActivity(Activity::class.java).create().get()
        val second = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).create().get()
        // The stack is a singleton shared between tests, so it is emptied first.
        stack.activityStack.clear()
        stack.addActivity(first)
        stack.addActivity(second)
        // currentActivity returns the one added last.
        assertEquals(second, stack.currentActivity())
        // Returns first even though second, a FragmentActivity, is also an Activity.
        assertEquals(first, stack.getActivity(Activity::class.java))
        stack.removeActivity(second)
        assertEquals(first, stack.currentActivity())
        stack.addActivity(second)
        // Here only second, the FragmentActivity, is finished and leaves the stack, while first
        // stays current.
        stack.finishActivities(Activity::class.java)
        assertTrue(second.isFinishing)
        assertFalse(first.isFinishing)
        assertEquals(first, stack.currentActivity())
        stack.addActivity(second)
        // finishAll finishes every activity left on the stack and empties it, so currentActivity
        // becomes null.
        stack.finishAll()
        assertTrue(first.isFinishing && second.isFinishing)
        assertNull(stack.currentActivity())
    }

    @Test
    fun datesStringsAndTheDiaryStore() {
        val utc = TimeZone.getDefault()
        // With the default zone set to UTC, one day after the epoch formats as 1970-01-02; finally
        // restores the zone so other tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("1970-01-02", DateUtils.date2String(Date(86_400_000), "yyyy-MM-dd"))
        } finally {
            TimeZone.setDefault(utc)
        }
        assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty(""))
        // isEmpty checks length only, so a single space does not count as empty.
        assertFalse(StringUtils.isEmpty(" "))

        assertTrue(DiaryStore.getEntries().isEmpty())
        DiaryStore.addEntry(DiaryEntry(1, intArrayOf(2026, 12, 16), "c", "t"))
        // Both entries share the first argument 1, and only the second's title remains afterwards.
        DiaryStore.addEntry(DiaryEntry(1, intArrayOf(2026, 12, 16), "c2", "t2"))
        assertEquals(listOf("t2"), DiaryStore.getEntries().map { it.title })
        // Removing by an entry built from just 1 clears it, and the stored "diary" string becomes
        // empty.
        DiaryStore.removeEntry(DiaryEntry(1))
        assertTrue(DiaryStore.getEntries().isEmpty())
        assertEquals("", MmkvUtils.getString("diary"))
    }

    @Test
    fun versionsCompareByNumber() {
        assertTrue(VersionUtils.isNewerVersion("1.0.0", "1.0.1"))
        assertTrue(VersionUtils.isNewerVersion("1.9", "1.10"))
        assertFalse(VersionUtils.isNewerVersion("1.2", "1.2.0"))
        assertFalse(VersionUtils.isNewerVersion("2.0.0", "1.9.9"))
    }
}
