/*
 * Produces a device id made of a prefix, a one-character source marker and a dashless UUID:
 * name-based from ANDROID_ID when available, random otherwise. The result is held in the volatile
 * udid field and saved under KEY_UDID in the "Utils" preferences. getUdid prefers the field, then
 * the saved value, and only then builds a new one.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calderex.lodpk.CleanApplication;

import java.util.UUID;

/**
 * 用户唯一标记，不随应用/重新安装修改而修改 除非刷机等操作
 */
public final class DeviceIdUtils {
    public static volatile String udid;

    /**
     * cache 为 false 时总是重新生成并保存 udid，否则优先使用已保存的 udid
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdid(String prefix, boolean cache) {
        // With cache false a fresh id is built and overwrites both the field and the saved value.
        if (!cache) {
            return createUdid(prefix);
        } else {
            if (udid == null) {
                // Double-checked so only one thread loads the saved value into the volatile field.
                synchronized (DeviceIdUtils.class) {
                    if (udid == null) {
                        String udid = SpUtils.getInstance("Utils").getString("KEY_UDID", null);
                        if (udid != null) {
                            DeviceIdUtils.udid = udid;
                        } else {
                            // Returns the new id; createUdid has already set the field and saved
                            // it.
                            return createUdid(prefix);
                        }
                    }
                }
            }
        }
        return udid;
    }

    public static String createUdid(String prefix) {
        try {
            String value;
            // Marker "2" means derived from ANDROID_ID; an empty value or any exception falls
            // through to marker "9" with a random UUID.
            if(!TextUtils.isEmpty(value = getAndroidId())) {
                return cacheUdid(prefix + "2", value);
            }
        } catch (Exception e) {
        }
        return cacheUdid(prefix + "9", "");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdid() { //大多数状态这个不会为空
        return DeviceIdUtils.getUdid("", true);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String value = Settings.Secure.getString(CleanApplication.instance.getSharedInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one ANDROID_ID value is treated as absent, just like null.
        if ("9774d56d682e549c".equals(value)) {
            value = "";
        }
        if(value == null)
            value = "";
        return value;
    }

    public static String buildUdid(String prefix, String androidId) {
        if (androidId.equals("")) {
            return prefix + UUID.randomUUID().toString().replace("-", "");
        } else {
            // The same ANDROID_ID and prefix always give the same id, using the platform default
            // charset; with prefix "" the result is "2" plus 32 hex digits.
            return prefix + UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
        }
    }

    public static String cacheUdid(String prefix, String androidId) {
        udid = buildUdid(prefix, androidId);
        SpUtils.getInstance("Utils").putString2("KEY_UDID", udid);
        return udid;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
