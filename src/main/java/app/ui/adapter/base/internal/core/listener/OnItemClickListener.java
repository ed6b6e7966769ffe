package app.ui.adapter.base.internal.core.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 项目点击监听接口
 */
@SuppressWarnings("rawtypes")
public interface OnItemClickListener {

    /**
     * 项目点击监听
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param position position
     */
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);

}
