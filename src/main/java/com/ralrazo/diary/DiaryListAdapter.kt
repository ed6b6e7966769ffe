package com.ralrazo.diary

import app.diary.ui.dialog.MoodItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class DiaryListAdapter : BaseQuickAdapter<MoodItem, BaseViewHolder>(2131427396) {
    override fun convert(holder: BaseViewHolder, item: MoodItem) {
        holder.setText(R.id.tvItem, item.text)
        // item.resId is passed as an image resource id, so it must name a drawable.
        holder.setImageResource(R.id.ivImage, item.resId)
    }
}
