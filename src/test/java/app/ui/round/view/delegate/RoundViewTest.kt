/*
 * Checks the round-view attributes end to end. Each test builds a Robolectric AttributeSet from
 * rv_* attributes, constructs a square view with it and lays it out at a fixed size. It then
 * inspects the background drawable, the view's delegate fields or its measured size. Layout has to
 * come before the drawable checks, because the half-height corner radius depends on the laid-out
 * height. The last test checks that the feedback row provider inflates a row whose getters find
 * their views by id.
 */
package app.ui.round.view.delegate

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quanevia.ui.layout.SquareFrameLayout
import com.quanevia.ui.layout.SquareTextView
import com.ys.clean.system.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testutil.AppTest

class RoundViewTest : AppTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes one raw attribute with a string value, so the view itself parses
     * dimensions such as "6px" and colors such as "#ff08ad00". With no pairs the set is empty and
     * the view falls back to its defaults.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { (attr, value) -> addAttribute(attr, value) } }.build()

    /**
     * Measures with EXACTLY specs and then lays out at the origin, so the measured size equals the
     * requested one unless onMeasure overrides it.
     */
    private fun View.layoutAt(width: Int, height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun layoutAttributesGiveTheSolidBackgroundAndCircleCornersFollowHalfTheHeight() {
        val view = SquareTextView(context, attrs(R.attr.rv_backgroundColor to "#ff08ad00",
            R.attr.rv_cornerRadius to "6px", R.attr.rv_strokeWidth to "2px", R.attr.rv_strokeColor to "#ff000000",
            R.attr.rv_isRadiusHalfHeight to "true"))
        // A height of 80 with rv_isRadiusHalfHeight gives an expected corner radius of 80 / 2 =
        // 40, which replaces the 6px from rv_cornerRadius.
        view.layoutAt(300, 80)
        val ripple = view.background as RippleDrawable
        // The solid shape is expected as the first layer inside the ripple, so its color and
        // radius are read from there.
        val shape = ripple.getDrawable(0) as GradientDrawable
        assertEquals(0xff08ad00.toInt(), shape.color!!.defaultColor)
        assertEquals(40f, shape.cornerRadius, 0f)
        assertEquals(2, view.delegate.strokeWidth)
    }

    @Test
    fun withoutCircleTheLayoutRadiusStaysAndGradientsGetAPressedState() {
        val view = SquareFrameLayout(context, attrs(R.attr.rv_gradientStartColor to "#ffff0000",
            R.attr.rv_gradientEndColor to "#ff0000ff", R.attr.rv_pressedStartColor to "#ff00ff00",
            R.attr.rv_pressedEndColor to "#ff00ffff", R.attr.rv_cornerRadius to "6px"))
        view.layoutAt(300, 80)
        // With both normal and pressed gradient colors, the background is expected to be a state
        // list rather than a single shape.
        assertTrue(view.background is StateListDrawable)
        assertEquals(6, view.delegate.cornerRadius)
        // Only a pressed stroke color is given here and no pressed gradient, so the pressed
        // drawable is expected to keep the normal start and end colors.
        val strokeOnly = SquareFrameLayout(context, attrs(R.attr.rv_gradientStartColor to "#ffff0000",
            R.attr.rv_gradientEndColor to "#ff0000ff", R.attr.rv_strokePressColor to "#ff00ff00"))
        strokeOnly.layoutAt(300, 80)
        assertArrayEquals(intArrayOf(0xffff0000.toInt(), 0xff0000ff.toInt()), strokeOnly.delegate.pressedDrawable.colors)
    }

    @Test
    fun squareMeasuresOnItsLargerEdge() {
        val parent = FrameLayout(context)
        val view = SquareFrameLayout(context, attrs(R.attr.rv_isWidthHeightEqual to "true"))
        parent.addView(view, FrameLayout.LayoutParams(200, 150))
        view.layoutAt(200, 150)
        // The earlier layout already measured with these same specs; forceLayout makes the next
        // measure call run onMeasure again instead of reusing the cached size.
        view.forceLayout()
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        // The larger edge wins, so 200 by 150 is expected to become 200 by 200.
        assertEquals(200, view.measuredWidth)
        assertEquals(200, view.measuredHeight)
        // Without attributes the height is expected to stay at 150, and the background should not
        // be a plain ColorDrawable.
        val plain = SquareFrameLayout(context, attrs())
        plain.layoutAt(200, 150)
        plain.forceLayout()
        plain.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        assertEquals(150, plain.measuredHeight)
        assertTrue(plain.background !is ColorDrawable)
    }

    @Test
    fun feedbackItemProviderInflatesItsRowAndFindsItsViews() {
        val provider = FeedbackItemProvider()
        // A fresh FrameLayout serves only as the inflation parent; the row is then wrapped in a
        // BaseViewHolder so that each getter can look up its child view.
        val row = provider.onCreateView(FrameLayout(context))
        val holder = BaseViewHolder(row)
        assertEquals(R.id.item_feedback_title, provider.getTitleView(holder).id)
        assertEquals(R.id.item_feedback_content, provider.getContentView(holder).id)
        assertEquals(R.id.item_feedback_icon, provider.getImageView(holder).id)
        assertTrue(provider.getActionView(holder) is TextView)
    }
}
