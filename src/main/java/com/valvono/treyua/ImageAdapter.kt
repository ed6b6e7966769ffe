/*
 * Binds MediaItem grid cells. Each cell shows the formatted size and the selection state, and
 * Glide loads the item's path into a center-cropped image. The placeholder, shown while loading
 * and on error, is picked by the item's type.
 */
package com.valvono.treyua

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import media.store.data.MediaItem
import media.store.data.MediaUtils

class ImageAdapter(context: Context) : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_grid_image) {

    override fun convert(helper: BaseViewHolder, item: MediaItem) {
        val checkView = helper.getView<ImageView>(R.id.iv_check)
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        helper.setText(R.id.tv_file_size, MediaUtils.formatSize(item.size).toString())
        checkView.isSelected = item.isSelected

        // Type 1 uses the image placeholder and type 2 the video placeholder. Any other type
        // starts no load, so a recycled view keeps whatever it last showed.
        when (item.type) {
            1 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.drawable.media_ic_image_placeholder)
                    .error(R.drawable.media_ic_image_placeholder)
                    .centerCrop()
                    .into(imageView)
            }
            2 -> {
                Glide.with(context)
                    .load(item.path)
                    .placeholder(R.drawable.media_ic_video_placeholder)
                    .error(R.drawable.media_ic_video_placeholder)
                    .centerCrop()
                    .into(imageView)
            }
        }
    }
}
