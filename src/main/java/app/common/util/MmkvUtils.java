/*
 * Wraps the default MMKV store: every put goes through putValue, which picks the encode overload
 * from the value's runtime type, and the getters read back from the same store with MMKV's
 * defaults for absent keys.
 */
package app.common.util;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    /**
     * Null and any type other than the seven listed match no branch and are silently not stored.
     */
    public static void putValue(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (value instanceof Integer) {
            mmkv.encode(key, (int) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (double) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (boolean) value);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        }
    }

    public static void put(String key, Object value) {
        putValue(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        putValue(key, value);
    }

    public static void putBool(String key, boolean value) {
        putValue(key, value);
    }

    public static void putString(String key, String value) {
        putValue(key, value);
    }

    /**
     * The int autoboxes to Integer, so it is stored through the int overload.
     */
    public static void putInt(String key, int value) {
        putValue(key, value);
    }

    public static void putLong(String key, long value) {
        putValue(key, value);
    }

    public static boolean getBoolean(String key) {
        // Passes false explicitly, while getBool relies on MMKV's own default.
        boolean value = MMKV.defaultMMKV().decodeBool(key,false);
        return value;
    }

    public static String getString(String key) {
        String value = MMKV.defaultMMKV().decodeString(key);
        return value;
    }

    public static long getLong(String key) {
        long value = MMKV.defaultMMKV().decodeLong(key);
        return value;
    }

    public static int getInt(String key) {
        int value = MMKV.defaultMMKV().decodeInt(key);
        return value;
    }

    public static boolean getBool(String key) {
        boolean value = MMKV.defaultMMKV().decodeBool(key);
        return value;
    }
}
