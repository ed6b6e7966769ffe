/*
 * Reads the stored night mode and theme style from the default MMKV store, defaulting to
 * MODE_NIGHT_NO and R.style.AppTheme when nothing is stored.
 */
package app.support.ui

import com.ys.clean.system.R

import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

private val gsonLazy: Lazy<Gson> = lazy { Gson() }

fun getNightMode(): Int {
    val kv = MMKV.defaultMMKV()
    return kv.getInt("key_night_mode", AppCompatDelegate.MODE_NIGHT_NO)
}

fun getTheme(): Int {
    val kv = MMKV.defaultMMKV()
    return kv.getInt("theme", R.style.AppTheme)
}
