/*
 * Builds AboutActivity through create, start and resume, then checks the fixed title text and the
 * version label shown in its layout.
 */
package com.app.settings

import android.widget.TextView
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

class AboutActivityTest : AppTest() {
    @Test
    fun showsTitleAndVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
