package app.widget.refresh.layout.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * <pre>
 *       加载回调
 * </pre>
 */
public interface OnLoadMoreListener {

    /**
     * 加载回调
     * @param refreshLayout 刷新布局
     */
    void onLoad(@NonNull RefreshLayout refreshLayout);

}
