package app.ui.adapter.base.internal.core.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 长按子项目长点击监听接口
 */
@SuppressWarnings("rawtypes")
public interface OnItemChildLongClickListener {

    /**
     * 项目子项目长点击事件
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param position position
     * @return r 事件是否被消耗
     */
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);

}
