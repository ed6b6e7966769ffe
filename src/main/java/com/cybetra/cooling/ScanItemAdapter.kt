/*
 * Shows each ContentItem as a text row whose indicator follows isComplate: pb_progress_scan while
 * pending, iv_complete_scan once done.
 */
package com.cybetra.cooling

import android.content.Context
import app.weather.dialog.model.ContentItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class ScanItemAdapter(mcontext: Context) : BaseQuickAdapter<ContentItem, BaseViewHolder>(R.layout.item_cooling_item_) {
    override fun convert(holder: BaseViewHolder, item:ContentItem) {
        holder.setText(R.id.tv_content_scan,item.content)
        // Both views are set in each branch because rows are recycled, so a reused row never shows
        // both indicators at once.
        if(!item.isComplate){
            holder.setVisible(R.id.pb_progress_scan,true)
            holder.setGone(R.id.iv_complete_scan,true)
        }else{
            holder.setGone(R.id.pb_progress_scan,true)
            holder.setVisible(R.id.iv_complete_scan,true)
        }
    }
}
