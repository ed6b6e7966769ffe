package app.widget.refresh.layout.callback;

/**
 * <pre>
 *       组合回调
 * </pre>
 */
public interface OnRefreshLoadMoreListener extends OnLoadMoreListener, OnRefreshListener {
}
