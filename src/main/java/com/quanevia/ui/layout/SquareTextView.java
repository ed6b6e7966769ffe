/*
 * Extends AppCompatTextView so that a RoundViewDelegate, built from the XML attributes, can round
 * its corners or make it a circle after layout and keep it square during measuring.
 */
package com.quanevia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.round.view.delegate.RoundViewDelegate;

/**
 * 可设为1:1的 TextView，开启 square 时宽和高一样长。
 */
public class SquareTextView extends AppCompatTextView {
    public RoundViewDelegate delegate;

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    public SquareTextView(Context context) {
        this(context, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass through here with a null attribute set and a default style of
     * 0, so the delegate is created exactly once per view.
     */
    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Circle mode takes half the laid-out height as the radius; for example, a height of 48
        // gives 24. Otherwise the delegate resets its radius.
        if (delegate.isCircle())
            delegate.setRadius(getHeight() / 2);
        else
            delegate.resetRadius();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a first layout gives nonzero sizes, text is measured normally. After that, square
        // mode measures with the longer edge on both axes; for example, 80×40 becomes exactly
        // 80×80.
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
