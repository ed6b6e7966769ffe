/*
 * Binds each app icon Drawable in the adapter's list to one image row, with Glide loading the
 * image into it.
 */
package com.cybetra.cooling

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class AppIconAdapter(context: Context) : BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.item_image_app_) {
    override fun convert(holder: BaseViewHolder, item: Drawable) {
        // The request is built from the Drawable item itself and targets iv_cooling_app of the
        // recycled row, replacing whatever that row showed before.
        var requestBuilder = Glide.with(context).load(item)
        requestBuilder.into(holder.getView<ImageView>(com.ys.clean.system.R.id.iv_cooling_app))
    }
}
