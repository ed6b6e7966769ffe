package app.widget.refresh.layout.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * <pre>
 *       布局回调
 * </pre>
 */
public interface OnRefreshListener {

    /**
     * 布局回调
     * @param refreshLayout 刷新布局
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);

}
