/*
 * Binds WeatherItem values to the item_diary_icon row, putting each item's text into tvItem and
 * its resId into ivImage as an image resource.
 */
package com.ralrazo.diary

import app.diary.ui.dialog.WeatherItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class DiaryListAdapter : BaseQuickAdapter<WeatherItem, BaseViewHolder>(R.layout.item_diary_icon) {
    override fun convert(holder: BaseViewHolder, item: WeatherItem) {
        holder.setText(R.id.tvItem, item.text)
        holder.setImageResource(R.id.ivImage, item.resId)
    }
}
