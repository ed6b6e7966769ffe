/*
 * Draws a credit gauge: a 240° gradient arc open at the bottom, nine scale labels spaced round an
 * inner circle, and a tapered needle turned to the current value. onMeasure sizes the view and
 * fills centerX, centerY, arcRect, labelRect and radius, which onDraw then reads, so drawing
 * relies on a measure pass having run first. setCreditValue divides its input by 1024 and animates
 * creditValue toward the result, invalidating on each frame. onDraw turns creditValue into an
 * angle through valueToSweepAngle, which lays the non-linear scale 0, 1, 2, 5, 10, 25, 50, 75, 100
 * onto eight equal arc segments. That one angle decides both which labels are drawn white and how
 * far the needle turns.
 */
package com.quanevia.credit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreditGaugeView extends View {

    // 配置变量
    public int startAngle = 150;       // 起始角度，默认150°
    /**
     * With the defaults the arc runs clockwise from 150° to 390° in canvas angles, so it is
     * symmetric about 270° (the top), and sweepAngle / 2 = 120 is the angle of the top label.
     */
    public int sweepAngle = 240;       // 扫描角度，默认240°
    public int minCreditValue = 0;     //最小信用额度
    /**
     * Holds the value already divided by 1024, and during an animation the intermediate frame
     * value; onDraw reads it on every redraw.
     */
    public float creditValue = 0;   //当前信用额度
    public int labelColor;
    /**
     * Taken off both ends, leaving 240 - 2 = 238 degrees, which splits into eight segments of 238
     * / 8 = 29 by integer division.
     */
    public int inset = 1;              //起始角和结束角的间隙
    public ValueAnimator valueAnimator; //信用额度变化的动画

    // 画笔
    public Paint strokePaint;          // 环绕式弧形画笔
    public Paint textPaint;            // 文本画笔

    // 区域范围
    public RectF arcRect;              // 弧形区域范围

    public RectF innerRect;            // 内圆区域范围
    public RectF labelRect;

    // 颜色配置
    static {
        Color.parseColor("#ff5894f0");
    }
    public static final int WHITE_COLOR = Color.parseColor("#ffffff");

    /**
     * Indices 0 to 3 go on the left half, index 4 at the top and 5 to 8 on the right, matching the
     * breakpoints in valueToSweepAngle.
     */
    public String[] labels;         // 文本标签数组
    public int[] gradientColors;       // 渐变色数组
    // 内容间距
    public float margin;

    // 大小参数（dp/sp转换后的实际px值）
    public int strokeWidth;
    public int needleStrokeWidth;      // 指针图标画笔宽度
    public float centerX;
    public float centerY;
    public Path needlePath;        //指针曲线

    /**
     * Set in onMeasure to half of labelRect's width; labelPosition places every label on a circle
     * of this radius.
     */
    public int radius;     //数值文字的路径的半径
    public SimpleDateFormat dateFormat;

    public CreditGaugeView(Context context) {
        this(context, null);
    }

    public CreditGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp(93);
        dp(93);
        labelColor = Color.parseColor("#1affffff");

        Color.parseColor("#ffffffff");
        // Two whites with different alpha; the sweep gradient runs from the first to the second
        // over one full turn that starts at the arc's start.
        gradientColors = new int[]{0x4bffffff, 0xb3ffffff};
        labels = new String[]{"0", "1", "2", "5", "10", "25", "50", "75", "100"};
        init();
    }


    public final void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        strokeWidth = dp(8);
        needleStrokeWidth = dp(1);

        // 初始化画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));

        // 初始化范围矩形
        arcRect = new RectF();
        innerRect = new RectF();
        needlePath = new Path();
        labelRect = new RectF();
    }


    /**
     * Creates the formatter on first use and reuses it, then returns today's date as yyyy-MM-dd
     * after a Chinese label prefix.
     */
    private String getFormatTimeStr() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        Date date = new Date();
        return String.format("评估时间:%s", dateFormat.format(date));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so its update listener no longer writes creditValue or
        // invalidates the view once it has left the window.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1. 绘制最外侧环绕式弧形
        strokePaint.setColor(WHITE_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // 渐变色绘制
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        //创建矩阵对象
        Matrix matrix = new Matrix();
        // Rotating by startAngle - 1 = 149 puts the gradient's seam one degree before the arc
        // begins, so the first drawn pixels take the first color.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);//设置渐变对象的矩阵
        strokePaint.setShader(sweepGradient);
        canvas.drawArc(
                arcRect, startAngle, sweepAngle, false, strokePaint
        );

        //2. 绘制刻度文字
        final float value = valueToSweepAngle(creditValue);
        strokePaint.setAlpha(255);

        strokePaint.setColor(WHITE_COLOR);

        // Uses the same segment width as valueToSweepAngle, so each label sits where its value
        // lands: 29 degrees per segment.
        final int usedSweep = sweepAngle - inset * 2;
        final int mark = usedSweep / 8;
        strokePaint.setStrokeWidth(needleStrokeWidth);
        // The arc step left the gradient on this shared paint, so it has to be cleared before the
        // needle is filled.
        strokePaint.setShader(null);


        canvas.save();
        strokePaint.setStyle(Paint.Style.FILL);

        // The top label turns white only once the value angle is past the midpoint, 120.
        final float progress = sweepAngle / 2f;
        int color = value > progress ? Color.WHITE : labelColor;
        textPaint.setColor(color);
        // labels[4] is placed at canvas angle 270, which toMathAngle turns into 90, the top of the
        // circle.
        final String firstLabel = labels[4];
        double topAngle = toMathAngle(270);
        PointF pointF = labelPosition(topAngle, firstLabel);
        canvas.drawText(firstLabel, pointF.x, pointF.y, textPaint);


        // Left half: labels 0 to 3 go at canvas angles 270 - 29*(4 - i), that is 154, 183, 212 and
        // 241. Each turns white when the value angle reaches i*29 + 1, so label 5 (i = 3) lights
        // at 88.
        for (int i = 0; i < 4; i++) {
            final float cur = i * mark + inset;

            strokePaint.setTextAlign(Paint.Align.CENTER);
            color = value >= cur ? Color.WHITE : labelColor;
            textPaint.setColor(color);
            final String label = labels[i];

            int angle = 270 - mark * (4 - i);
            final double mathAngle = toMathAngle(angle);
            final PointF point = labelPosition(mathAngle, label);
            canvas.drawText(label, point.x, point.y, textPaint);

        }
        canvas.restore();
        canvas.save();
        float limit = sweepAngle / 2f;

        // Right half: labels 5 to 8 go at 270 + 29*(i + 1), from 299 to 386, and the last becomes
        // math angle -26, which labelPosition handles in its final branch. Their thresholds count
        // up from the midpoint: 149, 178, 207, 236.
        for (int i = 0; i < 4; i++) {
            limit += mark;
            color = value >= limit ? Color.WHITE : labelColor;
            textPaint.setColor(color);
            String cur = labels[i + 5];

            double mathAngle = toMathAngle(270 + mark * (i + 1));
            PointF point = labelPosition(mathAngle, cur);
            canvas.drawText(cur, point.x, point.y, textPaint);
        }

        canvas.restore();
        canvas.save();
        // The needle path points straight up (canvas angle 270), so it is turned by value - 120;
        // at value 0 it rotates -120 and points at 150, the arc start.
        float pivot = value - sweepAngle / 2f;
        canvas.rotate(pivot, centerX, centerY);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.WHITE);

        // Rebuilt on each draw relative to the centre: a tapered outline 2 dp wide at its tip,
        // dp(63) above the centre, and 8 dp wide at the centre itself.
        needlePath.reset();
        needlePath.moveTo(centerX, centerY - dp(63));
        needlePath.rLineTo(-dp(1), 0);
        needlePath.rLineTo(-dp(3), dp(63));
        needlePath.rLineTo(dp(8), 0);
        needlePath.rLineTo(-dp(3), -dp(63));
        needlePath.close();
        canvas.drawPath(needlePath, strokePaint);
        strokePaint.setShader(null);
        canvas.restore();
    }


    /**
     * mathAngle is in maths orientation (counter-clockwise, y up), hence y is subtracted. Each
     * branch picks the sign of the x offset for its quadrant. Negative angles fall into the last branch
     * and get a positive x. labelRect is square, so its width is used for both axes.
     */
    public final PointF labelPosition(double mathAngle, String label) {
        float x, y;
        Rect rect = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), rect);
        // Example: math angle 90 gives sin 1 and cos 0, so the point lies one radius above
        // labelRect's centre, at its horizontal middle.
        if (mathAngle <= 90 && mathAngle >= 0) {
            y = labelRect.top + labelRect.width() / 2
                    - (float) (Math.sin(Math.toRadians(mathAngle)) * radius);
            x = labelRect.left + labelRect.width() / 2
                    + (float) Math.abs(Math.cos(Math.toRadians(mathAngle)) * radius);
        } else if (mathAngle > 90 && mathAngle <= 180) {
            y = labelRect.top + labelRect.width() / 2
                    - (float) (Math.sin(Math.toRadians(mathAngle)) * radius);
            x = labelRect.left + labelRect.width() / 2
                    - (float) Math.abs(Math.cos(Math.toRadians(mathAngle)) * radius);
        } else if (mathAngle > 180 && mathAngle <= 270) {
            y = labelRect.top + labelRect.width() / 2
                    - (float) (Math.sin(Math.toRadians(mathAngle)) * radius);
            x = labelRect.left + labelRect.width() / 2
                    - (float) Math.abs(Math.cos(Math.toRadians(mathAngle)) * radius);
        } else {
            y = labelRect.top + labelRect.width() / 2
                    - (float) (Math.sin(Math.toRadians(mathAngle)) * radius);
            x = labelRect.left + labelRect.width() / 2
                    + (float) Math.abs(Math.cos(Math.toRadians(mathAngle)) * radius);
        }
        // Adding the text-bounds height moves the baseline down, so the top of the glyphs rather
        // than the baseline sits near the circle point; textPaint already centres the text
        // horizontally.
        y = y + rect.height();
        return new PointF(x, y);
    }

    public final double toMathAngle(double knobDeg) {
        // Turns the clockwise canvas angle into a counter-clockwise one: 270 (top) becomes 90, and
        // angles above 360 come out negative, e.g. 386 becomes -26.
        return (360 - knobDeg);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest of the four paddings is applied on every side, so the square drawing area
        // stays centred.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));

        setPadding(padding, padding, padding, padding);

        margin = padding;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int ds = dp(10);
        // Width falls back to 220 dp unless the spec constrains it; height is width minus 50 dp,
        // which cuts off the lower part of the circle, where the arc is open.
        int wd = resolveSize(dp(220), widthMeasureSpec);
        int l = (wd - padding * 2) / 2;
        int hh = wd - dp(50);
        setMeasuredDimension(wd, hh);
        centerX = getMeasuredWidth() / 2f;
        // centerY equals centerX, so the circle is fitted to the width, and every rect below takes
        // both axes from the measured width.
        centerY = centerX;


        // 2. 最外侧弧形区域
        arcRect.set(
                margin + strokeWidth / 2,
                margin + strokeWidth / 2,
                getMeasuredWidth() - margin - strokeWidth / 2,
                getMeasuredWidth() - margin - strokeWidth / 2
        );
        // innerRect sits just inside the stroke. arcRect above is inset by half the stroke width
        // so that the whole stroke, centred on the arc, stays inside the view.
        innerRect.set(
                margin + strokeWidth,
                margin + strokeWidth,
                getMeasuredWidth() - margin - strokeWidth,
                getMeasuredWidth() - margin - strokeWidth
        );

        strokePaint.setTextSize(sp(10));

        // The labels sit on a circle a further 25 dp inside the arc's centreline.
        labelRect.set(
                margin + strokeWidth / 2 + dp(25),
                margin + strokeWidth / 2 + dp(25),
                getMeasuredWidth() - margin - strokeWidth / 2 - dp(25),
                getMeasuredWidth() - margin - strokeWidth / 2 - dp(25)
        );
        radius = (int) (labelRect.width() / 2f);
    }

    public int padding;

    public double getCreditValue() {
        return creditValue;
    }

    public void setCreditValue(float value) {
        // Returns early when value equals the stored creditValue, and ignores any value below
        // minCreditValue (0 by default).
        if (creditValue == value) {
            return;
        }
        if (value < minCreditValue) {
            return;
        }
        // The input is divided by 1024; for example 5120 becomes 5.0, which valueToSweepAngle maps
        // to 88 degrees.
        final float creditValue = (float) (value / 1024.0);
        // Cancelling first makes the new animation start from whatever intermediate value the
        // running one last wrote.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        final float lastValue = this.creditValue;
        // Animates for 300 ms from the current value to the target; each frame writes creditValue
        // and calls invalidate so onDraw redraws.
        valueAnimator = ObjectAnimator.ofFloat(lastValue, creditValue).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CreditGaugeView.this.creditValue = (Float) animation.getAnimatedValue();
                // 触发重绘
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 将数值转换为对应的扫过角度
     */
    public final float valueToSweepAngle(float creditValue) {
        // Zero and negative values map to the arc start.
        if (creditValue <= 0) return 0;
        final int max = sweepAngle;
        final int okUseSweepAngle = max - inset * 2;
        // With the defaults mark is 29; each branch adds one segment for every breakpoint passed,
        // plus the linear fraction within the current range.
        final int mark = okUseSweepAngle / 8;
        double val;
        if (creditValue <= 1) {
            val = (inset) + (mark) * (creditValue / 1.);
        } else if (creditValue <= 2) {
            val = (inset) + mark + mark * ((creditValue - 1) / 1.);
        } else if (creditValue <= 5) {
            // Example: 3.5 gives 1 + 58 + 29 * 1.5/3 = 73.5.
            val = inset + mark * 2 + mark * (((double) creditValue - 2) / 3.);
        } else if (creditValue <= 10) {
            val = inset + mark * 3 + mark * ((double) (creditValue - 5) / 5);
        } else if (creditValue <= 25) {
            val = (inset) + (mark) * 4 + mark * ((double) (creditValue - 10) / 15.);
        } else if (creditValue <= 50) {
            val = (inset) + (mark) * 5 + mark * ((double) (creditValue - 25) / 25.);
        } else if (creditValue <= 75) {
            val = (inset) + (mark) * 6 + mark * ((double) (creditValue - 50) / 25.);
        } else if (creditValue <= 100) {
            // At 100 this gives 1 + 203 + 29 = 233.
            val = (inset) + (mark) * 7 + mark * ((double) (creditValue - 75) / 25.);
        } else {
            // Any value above 100 returns the full usable sweep, 238 with the defaults.
            val = okUseSweepAngle;
        }
        return (float) val;
    }


    public final int dp(int value) {
        // Uses the system display metrics, not the view's context, and truncates the result toward
        // zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public final int sp(int value) {
        // Like dp but scaled by the system font scale, also truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
}
