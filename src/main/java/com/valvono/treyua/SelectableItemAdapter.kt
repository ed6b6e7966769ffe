/*
 * Binds AudioFile rows, showing each file's formatted size and setting the check icon's selected
 * state from the item's isSelected flag.
 */
package com.valvono.treyua

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import media.store.data.AudioFile
import media.store.data.MediaUtils

class SelectableItemAdapter(context: Context) :
    BaseQuickAdapter<AudioFile, BaseViewHolder>(R.layout.item_audio) {
    override fun convert(holder: BaseViewHolder, item: AudioFile) {
        val ivCheck = holder.getView<ImageView>(R.id.iv_check)
        holder.setText(R.id.tv_file_size, MediaUtils.formatSize(item.size).toString())
        ivCheck.isSelected = item.isSelected
    }
}
