/*
 * Binds FeelItem values to the item_diary_icon row, putting each label into tvItem and using code
 * as the image resource shown in ivImage.
 */
package com.ralrazo.diary

import app.diary.ui.dialog.FeelItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class DiaryPreviewAdapter : BaseQuickAdapter<FeelItem, BaseViewHolder>(R.layout.item_diary_icon) {
    override fun convert(holder: BaseViewHolder, item: FeelItem) {
        holder.setText(R.id.tvItem, item.label)
        holder.setImageResource(R.id.ivImage, item.code)
    }
}
