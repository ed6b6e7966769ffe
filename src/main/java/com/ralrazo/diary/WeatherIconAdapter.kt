/*
 * Shows each IconCode's code as the drawable in the imgIcon view of an item_diary_edit_icon row.
 */
package com.ralrazo.diary

import app.diary.ui.dialog.IconCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.clean.system.R

class WeatherIconAdapter : BaseQuickAdapter<IconCode, BaseViewHolder>(R.layout.item_diary_edit_icon) {
    public override fun convert(helper: BaseViewHolder, item: IconCode) {
        helper.setImageResource(R.id.imgIcon, item.code)
    }
}
