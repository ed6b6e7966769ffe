/*
 * Helpers for Android UI code: resolving colors and theme attributes, checking runtime
 * permissions, wiring click listeners, validating phone numbers, caching a key in MMKV and
 * confirming file deletion. Permission checks use the application instance, so it must exist
 * first.
 */
package app.support.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.common.util.MmkvUtils
import app.ui.dialog.DeleteFilesDialog
import com.calderex.lodpk.CleanApplication
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import java.util.regex.Pattern

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
        .permission.READ_EXTERNAL_STORAGE
)

fun Context.color(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun View.color(colorRes: Int): Int {
    return context.color(colorRes)
}

fun TypedValue.resourceId(attrRes: Int, theme: Resources.Theme): Int {
    // Resolves the attribute with references followed; the boolean result is ignored, so an
    // unresolved attribute returns the resourceId already held.
    theme.resolveAttribute(attrRes, this, true)
    return this.resourceId
}

fun isPermissionGranted(permission: String?): Boolean {
    // Runtime permissions begin at Android M, so earlier versions count every permission as
    // granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return (ContextCompat.checkSelfPermission(
        CleanApplication.getSharedInstance(),
        permission!!
    )
            == PackageManager.PERMISSION_GRANTED)
}

fun <T : View> T.click(blk: (T) -> Unit) {
    setOnClickListener {
        // The listener sits on the receiver, so the clicked view is the receiver and the cast
        // holds.
        blk(it as T)
    }
}

fun isPhoneNumber(mobiles: String?): Boolean {
    var flag = false
    try {
        // Eleven digits, first 1, second 3 to 9: "13812345678" matches, "12812345678" fails at the
        // second digit.
        val regex = "^1[3-9]\\d{9}$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(mobiles)
        flag = matcher.matches()
    } catch (e: Exception) {
    }
    // Any exception from compiling or matching, such as on null input, leaves the result false.
    return flag
}

fun hasPermissions(vararg permissions: String): Boolean {
    // Stops at the first denied permission; an empty list returns true.
    permissions.forEach {
        if (!isPermissionGranted(it)) {
            return false
        }
    }
    return true
}

// Uses the cached key if present, otherwise fetches it and caches it first.
fun <T : Any> T.getAccountInfroJiSu(callback: ((String) -> Unit)?) {
    val string = MmkvUtils.getString("jisu_ak")
    // Only an empty cache triggers a lookup; the result arrives later through the callback.
    if (string.isNullOrEmpty()) {
        KeyInfro.getAcccount("xtqlw",false,"lxyswl",object: AccountCallBack {
            override fun jishuInfro(s1: String?) {
                // An empty response is neither cached nor passed on, so the callback never runs.
                if(s1.isNullOrEmpty()){
                    return
                }
                MmkvUtils.putString("jisu_ak",s1)
                callback?.invoke(s1)
            }
        })
    } else {
        callback?.invoke(MmkvUtils.getString("jisu_ak"))
    }
}

fun Activity.deleteFileDialog(fileNum: Int, action: (() -> Unit)?) {
    var deleteFilesDialog = DeleteFilesDialog(this@deleteFileDialog, fileNum)
    deleteFilesDialog.setListener(object : DeleteFilesDialog.ClickListener {
        override fun onConfirm() {
            // Confirming runs the action through loadFull, which invokes it at once.
            this@deleteFileDialog.loadFull { action?.invoke() }
        }
    })
    deleteFilesDialog.show()
}

fun Activity.loadFull(function: (() -> Unit)?) {
    function?.invoke()
    return
}

fun Activity.loadInter(function: (() -> Unit)?) {
    function?.invoke()
    return
}

fun Activity.loadGGDialog(function: (() -> Unit)?) {
    function?.invoke()
    return
}

fun Activity.loadGGNative(view: ViewGroup, index: Int = 0, function: (() -> Unit)? = null) {

    return
}

fun Activity.loadNativeAd(view: ViewGroup?, index: Int = 0) {
    return
}

fun <T : View> T.setOnClick(blk: (T) -> Unit) = click(blk)
