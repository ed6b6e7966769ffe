package app.widget.refresh.layout.callback;

import androidx.annotation.NonNull;

import app.widget.refresh.layout.api.PullRefreshLayout;

/**
 * <pre>
 *       加载回调
 * </pre>
 */
public interface FlowBuilderKt {

    /**
     * 加载回调
     * @param refreshLayout 刷新布局
     */
    void onLoad(@NonNull PullRefreshLayout refreshLayout);

}
