/*
 * Reads the app's channel name from the UMENG_CHANNEL manifest meta-data and never returns null: a
 * null context, missing meta-data or absent key all yield the empty string.
 */
package app.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtils {

    public static String getChannel(Context context) {
        return readChannel(context);
    }

    public static String readChannel(Context context) {
        if (context == null) return "";

        String defaultValue = "";
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) return defaultValue;

            // Throws if the package is not found, which lands in the catch and switches to
            // AnalyticsConfig.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object val = appInfo.metaData.get("UMENG_CHANNEL");
                // A missing key leaves the default. AnalyticsConfig is consulted only when the
                // lookup throws.
                value = val != null ? String.valueOf(val) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = AnalyticsConfig.getChannel(context);
        }
        // A null from either source, including AnalyticsConfig, becomes the empty string.
        return value != null ? value : defaultValue;
    }
}
