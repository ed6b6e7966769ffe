package app.adapter.base.internal.core.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Supplies an item layout and the views of its title, content, image and action.
 */
abstract class ItemViewProvider {
    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun getTitleView(holder: BaseViewHolder): View

    abstract fun getContentView(holder: BaseViewHolder): View

    abstract fun getImageView(holder: BaseViewHolder): View

    abstract fun getActionView(holder: BaseViewHolder): View
}
