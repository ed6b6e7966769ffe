/*
 * Shows toasts through the application context; 1 and 0 are the values of Toast.LENGTH_LONG and
 * Toast.LENGTH_SHORT.
 */
package app.common.util;

import android.widget.Toast;

import com.calderex.lodpk.CleanApplication;

public final class ToastUtils {
    public static void showLong(String text) {
        Toast.makeText(CleanApplication.instance.getSharedInstance(), text, 1).show();
    }

    public static void showShort(String text) {
        Toast.makeText(CleanApplication.instance.getSharedInstance(), text, 0).show();
    }
}
