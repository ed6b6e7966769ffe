/*
 * Configures Glide's defaults for the whole app. Images decode as RGB_565 on low-RAM devices and
 * as ARGB_8888 otherwise, hardware bitmaps are disabled, and manifest-declared Glide modules are
 * ignored.
 */
package com.calderex.lodpk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
public class GlideConfigModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions: RequestOptions = RequestOptions()
        val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val decodeFormat: DecodeFormat = if (activityManager.isLowRamDevice()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        // The same RequestOptions instance is configured and then installed on the builder.
        applyDecodeOptions(requestOptions, decodeFormat, builder)
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    fun applyDecodeOptions(requestOptions: RequestOptions, decodeFormat: DecodeFormat, builder: GlideBuilder) {
        // Mutates the options in place; the returned object is ignored, hence the CheckResult
        // suppression.
        requestOptions.format(decodeFormat)
        // Keeps decoded bitmaps in ordinary memory, so their pixels can be read and drawn on
        // software canvases.
        requestOptions.disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
    }
}
