/*
 * Binds StarInfo entries to list cells showing image, name and date, and marks the cell matching
 * the stored selection.
 */
package com.evvero.sssdjz.astro

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltatix.forecast.StarInfo
import app.common.util.MmkvUtils
import com.ys.clean.system.R

class StarAdapter : BaseQuickAdapter<StarInfo, BaseViewHolder>(R.layout.item_star) {
    override fun convert(holder: BaseViewHolder, item: StarInfo) {
        holder.setImageResource(R.id.im_star, item.isId!!)
        holder.setText(R.id.tv_star, item.name!!)
        holder.setText(R.id.tv_date, item.timeJ!!)
        // star_position is stored one-based, so a stored 3 checks position 2, and a stored 0 gives
        // -1, which matches no cell.
        holder.setVisible(R.id.im_check, holder.adapterPosition == MmkvUtils.getInt("star_position")-1)
    }
}
