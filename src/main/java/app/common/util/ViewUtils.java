/*
 * Small view helpers for resolving a measure spec, converting dp to pixels and reversing an array
 * in place.
 */
package app.common.util;

import android.content.Context;
import android.view.View;

public class ViewUtils {

    /**
     * E.g. AT_MOST 300 with default 500 gives 300; UNSPECIFIED always gives the default.
     */
    public static int measureSize(int measureSpec, int defaultSize) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 10dp is 27.5 plus 0.5, truncated to 28, and
        // -10dp gives -28.
        return (int) (scale * dpValue + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Swaps from both ends inward and returns the same array object.
     */
    public static <T> T[] reverse(T[] array) {
        if (array == null) return null;
        int i = 0;
        int j = array.length - 1;
        T tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
        return array;
    }
}
