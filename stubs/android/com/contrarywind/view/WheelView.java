// Stand-in for the Android-PickerView WheelView (not served): a vertical wheel of items whose
// offset a fling moves.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    private float totalScrollY;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the wheel by a fling's velocity and redraws it.
     */
    public void scrollBy(float velocityY) {
        totalScrollY -= velocityY;
        invalidate();
    }
}
