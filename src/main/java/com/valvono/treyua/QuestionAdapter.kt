/*
 * Lists BrainsBean questions, where at most one row reveals its answer. setSelectedPosition
 * records the chosen row and refreshes both the old and the new rows. convert draws the answer
 * only on the row whose position matches selectedPosition.
 */
package com.valvono.treyua

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seltatix.forecast.BrainsBean

class QuestionAdapter : BaseQuickAdapter<BrainsBean, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.question_item) {
    @JvmField
    var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // A value of -1 means no row was chosen, so there is no old row to refresh. For example,
        // moving from row 2 to row 5 redraws rows 2 and 5.
        if (previous != -1) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    init {
        // Registers the answer view so that child-click listeners receive its taps.
        addChildClickViewIds(R.id.question_answer)
    }

    override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: BrainsBean) {
        holder.setText(R.id.question_text, item.content)
        if (selectedPosition == holder.adapterPosition) {
            holder.setText(R.id.question_answer, item.answer)
            holder.setTextColorRes(R.id.question_answer, R.color.white)
            holder.setBackgroundResource(R.id.question_answer, R.drawable.hso_rounded_28dp)
        } else {
            holder.setText(R.id.question_answer, "查看答案")
            holder.setTextColorRes(R.id.question_answer, R.color.forecast_explanation)
            holder.setBackgroundResource(R.id.question_answer, R.drawable.hso_rectangle_white_round8)
        }
    }
}
