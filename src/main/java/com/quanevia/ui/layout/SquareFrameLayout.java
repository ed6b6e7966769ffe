/*
 * Extends FrameLayout so that rounding and square settings read from XML attributes are handed to
 * a RoundViewDelegate, which this class consults after layout and during measuring.
 */
package com.quanevia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.round.view.delegate.RoundViewDelegate;

/**
 * 可设为1:1的FrameLayout，开启 square 时宽和高一样长。
 */
public class SquareFrameLayout extends FrameLayout {
    public RoundViewDelegate delegate;

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        delegate = new RoundViewDelegate(this, context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The height is final after layout, so circle mode sets the radius to half of it; for
        // example, a height of 120 px gives 60. Otherwise the delegate resets its radius.
        if (delegate.isCircle())
            delegate.setRadius(getHeight() / 2);
        else
            delegate.resetRadius();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight stay 0 until a first layout, so the first pass measures as given.
        // Later passes force both sides to the longer edge; for example, 200×150 becomes exactly
        // 200×200.
        if (!delegate.isSquare() || getWidth() <= 0 || getHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = getWidth();
            int height = getHeight();
            int maxEdge = Math.max(width, height);
            int measureSpec = MeasureSpec.makeMeasureSpec(maxEdge, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        }
    }
}
