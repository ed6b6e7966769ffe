/*
 * Caches one SharedPreferences wrapper per file name in a concurrent map, so repeated getInstance
 * calls with a name share one object. Writes use apply unless a caller passes immediate true to
 * commit. CleanApplication.instance must be set before the first instance is built.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.calderex.lodpk.CleanApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * Keyed by file name, after blank names are mapped to "spUtils".
     */
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();
    public SharedPreferences sp;

    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * The mode is used only when a name is first seen; later calls get the cached instance
     * whatever mode they pass.
     */
    public static SpUtils getInstance(String spName, int mode) {
        if (isSpace(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            // Double-checked so two threads asking for a new name still end up sharing one
            // instance.
            synchronized (SpUtils.class) {
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static SpUtils getDefault() {
        // The empty name maps to "spUtils", and mode 0 equals Context.MODE_PRIVATE.
        return SpUtils.getInstance("", 0);
    }

    /**
     * Null, empty or all-whitespace strings count as blank; e.g. "  " is blank but " a" is not.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public SpUtils(final String spName, final int mode) {
        sp = CleanApplication.instance.getSharedInstance().getSharedPreferences(spName, mode);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public long getLong(@NonNull final String key) {
        // Returns -1 when the key is missing.
        return getLong(key, -1L);
    }

    public void putLong2(@NonNull final String key, final long value) {
        SpUtils.this.putLong(key, value, false);
    }

    public void putString2(@NonNull final String key, final String value) {
        SpUtils.this.putString3(key, value, false);
    }

    public String getString(@NonNull final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public String getString(@NonNull final String key) {
        // Returns the empty string when the key is missing; pass null as the default to detect
        // absence.
        return getString(key, "");
    }

    public void putLong(@NonNull final String key, final long value, boolean immediate) {
        if (immediate) {
            // commit writes synchronously; apply updates memory at once and writes to disk later.
            sp.edit().putLong(key, value).commit();
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    public void putBoolean2(@NonNull final String key, final boolean value) {
        SpUtils.this.putBoolean3(key, value, false);
    }

    public void putBoolean3(@NonNull final String key, final boolean value, boolean immediate) {
        if (immediate) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putString3(@NonNull final String key, final String value, boolean immediate) {
        if (immediate) {
            sp.edit().putString(key, value).commit();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }
}
