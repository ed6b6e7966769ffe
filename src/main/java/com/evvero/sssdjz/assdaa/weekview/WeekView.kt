/*
 * Draws one row of seven weekday labels spread evenly across the view, on a fixed light
 * background. The constructor reads styled attributes first, which may replace the text color,
 * size and labels, and then builds the paint from those values, so loadAttributes must run before
 * initPaint. onMeasure supplies a default size when the parent passes AT_MOST, and onDraw splits
 * the width into seven equal columns.
 */
package com.evvero.sssdjz.assdaa.weekview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.diary.ui.dialog.utils.visitor.DensityUtils
import com.ys.clean.system.R

class WeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = 0) : View(context, attrs, defAttrStyle) {
    /**
     * Holds the attribute value in sp until the end of loadAttributes converts it to pixels;
     * initPaint reads the converted value.
     */
    var textSize: Int = 12
    var textColor: Int = Color.parseColor("#383838")
    val weekDays: Array<String> = arrayOf("日", "一", "二", "三", "四", "五", "六")
    /**
     * Null until initPaint runs in init; onDraw dereferences it with !!.
     */
    var paint: Paint? = null

    init {
        loadAttributes(attrs)
        initPaint()
        setBackgroundColor(Color.parseColor("#F6FAFF"))
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = getWidth()
        val hight = getHeight()
        // Integer division leaves the remainder unused at the right edge: a width of 360 gives a
        // step of 51, leaving 3 pixels.
        val step = width / 7
        for (i in weekDays.indices) {
            val text: String = weekDays.get(i)
            // Center each label in its column and vertically around the baseline
            val x = i * step + (step - paint!!.measureText(text).toInt()) / 2
            // The ascent is negative, so for a height of 40, an ascent of -28 and a descent of 7,
            // y = 20 + 10.5 = 30.5, truncated to 30.
            val y = (hight / 2 - (paint!!.ascent() + paint!!.descent()) / 2).toInt()
            canvas.drawText(text, x.toFloat(), y.toFloat(), paint!!)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val tempWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val tempWidthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        // Only AT_MOST falls back to the 360 dp default; EXACTLY and UNSPECIFIED use the spec size
        // as given.
        val width = if (tempWidthMode == View.MeasureSpec.AT_MOST) {
            DensityUtils.dpToPx(getContext(), 360)
        } else {
            tempWidth
        }

        val tempHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val tempHeightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // Height follows the same rule as width, with a 40 dp default.
        val height = if (tempHeightMode == View.MeasureSpec.AT_MOST) {
            DensityUtils.dpToPx(getContext(), 40)
        } else {
            tempHeight
        }
        setMeasuredDimension(width, height)
    }

    fun initPaint() {
        paint = Paint()
        paint!!.setColor(textColor)
        paint!!.setAntiAlias(true)
        paint!!.setTextSize(textSize.toFloat())
    }

    fun loadAttributes(attrs: AttributeSet?) {
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeekView)
        val indexCount = typedArray.indexCount
        var weekText: String? = null
        // getIndex visits only the attributes actually set, so any attribute left unset keeps its
        // field default.
        for (i in 0..<indexCount) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.WeekView_textColor) {
                textColor = typedArray.getColor(attr, textColor)
            } else if (attr == R.styleable.WeekView_textSize) {
                textSize = typedArray.getInteger(attr, textSize)
            } else if (attr == R.styleable.WeekView_weekText) {
                weekText = typedArray.getString(attr)
            }
        }
        // Recycling here is fine because weekText already holds a plain String copied out of the
        // array.
        typedArray.recycle()
        if (!TextUtils.isEmpty(weekText)) {
            // Custom labels are given as seven dot-separated names
            val weekStr = weekText!!.split("\\.".toRegex()).toTypedArray()
            // Any count other than seven keeps the default labels.
            if (weekStr.size == 7) {
                // Copies into the existing array because weekDays is a val and cannot be
                // reassigned.
                System.arraycopy(weekStr, 0, weekDays, 0, 7)
            }
        }
        // Runs after the loop, so the default 12 and any attribute value are both treated as sp.
        textSize = DensityUtils.spToPx(getContext(), textSize)
    }
}
