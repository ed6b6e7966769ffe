package app.ui.adapter.base.internal.core.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 项目长点击监听接口
 */
@SuppressWarnings("rawtypes")
public interface OnItemLongClickListener {

    /**
     * 项目长点击事件
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param position position
     * @return r 事件是否被消耗
     */
    boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);

}
