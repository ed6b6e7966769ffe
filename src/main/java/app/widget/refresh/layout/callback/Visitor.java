package app.widget.refresh.layout.callback;

import androidx.annotation.NonNull;

import app.widget.refresh.layout.api.PullRefreshLayout;

/**
 * <pre>
 *       布局回调
 * </pre>
 */
public interface Visitor {

    /**
     * 布局回调
     * @param smartRefreshLayout 刷新布局
     */
    void visit(@NonNull PullRefreshLayout smartRefreshLayout);

}
