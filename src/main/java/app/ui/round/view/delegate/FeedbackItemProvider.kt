/*
 * Gives the ItemViewProvider base the layout and sub-views for a feedback list item. onCreateView
 * inflates the item layout within the parent. The four getters take a holder for that item and
 * look up its title, content, icon and action views by their ids.
 */
package app.ui.round.view.delegate

import android.view.View
import android.view.ViewGroup
import app.adapter.base.internal.core.loadmore.ItemViewProvider
import app.adapter.base.internal.core.util.inflate
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedbackItemProvider: ItemViewProvider() {
    override fun onCreateView(parent: ViewGroup): View {
        return inflate(parent, R.layout.item_feedback_adapter)
    }

    /**
     * Each id must exist in item_feedback_adapter, since the holder looks it up in the inflated
     * item.
     */
    override fun getTitleView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_feedback_title)
    }
    override fun getContentView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_feedback_content)
    }

    override fun getImageView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_feedback_icon)
    }

    override fun getActionView(holder: BaseViewHolder): View {
        return holder.getView(R.id.item_feedback_action)
    }
}
