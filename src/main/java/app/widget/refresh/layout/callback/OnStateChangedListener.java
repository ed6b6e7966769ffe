package app.widget.refresh.layout.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * <pre>
 *       状态切换监听
 * </pre>
 */
public interface OnStateChangedListener {

    /**
     * 状态改变回调
     * @param refreshLayout 刷新布局
     * @param oldState 改变之前的状态
     * @param newState 改变之后的新状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
