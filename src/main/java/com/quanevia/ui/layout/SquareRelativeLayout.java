/*
 * Extends RelativeLayout so that rounding and square settings from XML attributes are held in a
 * RoundViewDelegate, which drives the corner radius after layout and a 1:1 size during measuring.
 */
package com.quanevia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.round.view.delegate.RoundViewDelegate;

/**
 * 可设为1:1的RelativeLayout，开启 square 时宽和高一样长。
 */
public class SquareRelativeLayout extends RelativeLayout {
    public RoundViewDelegate delegate;

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        delegate = new RoundViewDelegate(this, context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Once layout fixes the height, circle mode uses half of it as the radius; for example, 90
        // px gives 45. Otherwise the delegate falls back to its reset radius.
        if (delegate.isCircle())
            delegate.setRadius(getHeight() / 2);
        else
            delegate.resetRadius();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured once with the incoming specs on every pass. In square mode, the
        // second measure below then overrides that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are still 0 before the first layout, so square mode only takes effect afterwards.
        // It uses the longer edge for both sides; for example, 150×300 becomes exactly 300×300.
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
