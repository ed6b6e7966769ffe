/*
 * Exercises several custom views and dialogs directly, building a host activity only where one is
 * needed. CreditGaugeView is checked for its value scaling, its value-to-angle mapping at chosen
 * points and its label geometry after an exact 600 by 600 layout. WeekView is checked for reading
 * labels, colour and size from attributes and for its wrap-content size. PlaceholderImageView is
 * checked for its drawable and listener, and MessageDialogFragment and SimpleLayoutDialog for the
 * text they show.
 */
package com.quanevia.credit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.evvero.dialog.MessageDialogFragment
import com.evvero.dialog.SimpleLayoutDialog
import com.evvero.sssdjz.assdaa.weekview.WeekView
import com.ys.clean.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.idle

class CustomViewsTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun creditGaugeMapsItsValueIn1024StepsOntoTheArcAndDraws() {
        val gauge = CreditGaugeView(context)
        // 2048 raw becomes a credit value of 2 after the 400 ms animation: 2048 / 1024 = 2.
        gauge.setCreditValue(2048f)
        idle(400)
        assertEquals(2f, gauge.creditValue, 0.001f)
        // Sample points of the value-to-angle mapping: 0 maps to 0 degrees, 1 to 30, 2 to 59, 3.5
        // to 73.5 and 101 to 238. Equal steps of value therefore do not give equal steps of angle.
        assertEquals(0f, gauge.valueToSweepAngle(0f), 0f)
        assertEquals(30f, gauge.valueToSweepAngle(1f), 0f)
        assertEquals(59f, gauge.valueToSweepAngle(2f), 0f)
        assertEquals(73.5f, gauge.valueToSweepAngle(3.5f), 0.001f)
        assertEquals(238f, gauge.valueToSweepAngle(101f), 0f)
        // The label checks need a laid-out view, so the gauge is first measured and placed at
        // exactly 600 by 600.
        gauge.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        gauge.layout(0, 0, gauge.measuredWidth, gauge.measuredHeight)
        // toMathAngle turns 270 into 90. labelPosition at 90 lands above the one at 0, and at 0 it
        // lands further right. The top label is centred on labelRect within half a pixel.
        assertEquals(90.0, gauge.toMathAngle(270.0), 0.0)
        val top = gauge.labelPosition(90.0, "0")
        val right = gauge.labelPosition(0.0, "0")
        assertEquals(gauge.labelRect.centerX(), top.x, 0.5f)
        assertTrue(top.y < right.y)
        assertTrue(right.x > top.x)
        // Drawing into a real bitmap only checks that a full draw completes without throwing.
        gauge.draw(Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun weekViewUsesItsLabelsAndMeasures360By40dpOnWrapContent() {
        // The labels arrive as one dot-separated weekText attribute. textSize 20 is scaled like
        // sp, hence the scaledDensity in the check below.
        val week = WeekView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.weekText, "一.二.三.四.五.六.日")
            .addAttribute(R.attr.textColor, "#ff112233").addAttribute(R.attr.textSize, "20").build())
        assertEquals(listOf("一", "二", "三", "四", "五", "六", "日"), week.weekDays.toList())
        assertEquals(0xff112233.toInt(), week.paint!!.color)
        val density = context.resources.displayMetrics.density
        assertEquals(20 * context.resources.displayMetrics.scaledDensity, week.paint!!.textSize, 1f)
        // AT_MOST 5000 acts as wrap-content, and the view must settle on 360 by 40 dp, converted
        // with the display density.
        week.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        assertEquals((360 * density).toInt(), week.measuredWidth)
        assertEquals((40 * density).toInt(), week.measuredHeight)
        // With only two labels the attribute is not used, and the first day falls back to 日.
        val badCount = WeekView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.weekText, "a.b").build())
        assertEquals("日", badCount.weekDays[0])
    }

    @Test
    fun placeholderImageShowsEmptyOrFullAndTellsItsListener() {
        val image = PlaceholderImageView(context, null)
        var told: String? = null
        image.setOnTextChangedListener { told = it }
        // Empty text selects the empty placeholder and does not call the listener. Non-empty text
        // selects the full placeholder and reports the text.
        image.setTextContent("")
        assertEquals(R.drawable.shape_text_image_placeholder, shadowOf(image.drawable).createdFromResId)
        assertNull(told)
        image.setTextContent("字")
        assertEquals(R.drawable.shape_text_image_placeholder_full, shadowOf(image.drawable).createdFromResId)
        assertEquals("字", told)
    }

    @Test
    fun messageDialogAndSimpleLayoutDialogShowTheirText() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val dialog = MessageDialogFragment()
        dialog.show(host.supportFragmentManager, "m")
        idle()
        assertEquals(context.getString(R.string.message_default), dialog.requireView().findViewById<android.widget.TextView>(R.id.tvMessage).text.toString())
        // Setting messageResId before show replaces the default message; app_name here resolves to
        // 手机清理.
        val given = MessageDialogFragment().apply { messageResId = R.string.app_name }
        given.show(host.supportFragmentManager, "g")
        idle()
        assertEquals("手机清理", given.requireView().findViewById<android.widget.TextView>(R.id.tvMessage).text.toString())

        val simple = Robolectric.buildActivity(SimpleLayoutDialog::class.java).setup().get()
        assertTrue(simple.findViewById<android.widget.TextView>(R.id.tvMessage).text.isNotEmpty())
    }
}
