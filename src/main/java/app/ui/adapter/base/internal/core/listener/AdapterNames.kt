package app.ui.adapter.base.internal.core.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

// BRVAH's adapter members under the names the list screens call them by.

/**
 * Item click listener under the name the scan screens use.
 */
interface u20b9u426u426u30f8u20b9_2 {
    fun `ヸЦ〥ヸヸ`(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

/** Shows [list] itself, so rows added to it later appear on notifyDataSetChanged. */
fun <T> BaseQuickAdapter<T, *>.`〥ヸЦ〥`(list: List<T>?) = setNewInstance(list as? MutableList<T> ?: list?.toMutableList())

fun BaseQuickAdapter<*, *>.`ヸヸ〥〥〥〥₹ヸ〥₹`(layoutResId: Int) = setEmptyView(layoutResId)

fun BaseQuickAdapter<*, *>.`〥ヸ₹Ц₹Ц〥₹`(listener: OnItemClickListener) =
    setOnItemClickListener { adapter, view, position -> listener.onItemClick(adapter, view, position) }

fun BaseQuickAdapter<*, *>.`〥ヸ₹Ц₹Ц〥₹`(listener: u20b9u426u426u30f8u20b9_2) =
    setOnItemClickListener { adapter, view, position -> listener.`ヸЦ〥ヸヸ`(adapter, view, position) }
