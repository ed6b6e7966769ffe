/*
 * Binds MediaFile rows into a list, showing each item's icon, title, formatted size and selection
 * state. When an item carries no icon, convert tries to read one from the package archive at the
 * item's path and falls back to a default image.
 */
package com.valvono.treyua

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import media.store.data.MediaFile
import media.store.data.MediaUtils

class AppListAdapter(context: Context) : BaseQuickAdapter<MediaFile, BaseViewHolder>(R.layout.item_app) {

    override fun convert(holder: BaseViewHolder, item: MediaFile) {

        val icon = holder.getView<ImageView>(R.id.iv_app_icon)
        val ivCheck = holder.getView<ImageView>(R.id.iv_check)

        val iconDrawable = item.icon
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable)
        } else {
            val loadedIcon = loadAppIcon(context, item.path)
            if (loadedIcon != null) {
                icon.setImageDrawable(loadedIcon)
            } else {
                icon.setImageResource(R.drawable.media_ic_default_image)
            }
        }
        holder.setText(R.id.tv_app_name, item.title)
        holder.setText(R.id.tv_file_size, MediaUtils.formatSize(item.size).toString())
        ivCheck.isSelected = item.isSelected
    }

    fun loadAppIcon(context: Context, path: String?): Drawable? {
        val pm = context.packageManager
        // A null path skips parsing and leaves info null, so the method returns null.
        val info = if (path != null) pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) else null
        if (info != null) {
            val appInfo = info.applicationInfo
            // Both source paths are pointed at the archive file so that loadIcon reads resources
            // from that uninstalled file.
            appInfo.sourceDir = path
            appInfo.publicSourceDir = path
            return try {
                appInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        return null
    }
}
