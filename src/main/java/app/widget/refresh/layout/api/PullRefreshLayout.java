package app.widget.refresh.layout.api;

public interface PullRefreshLayout {
}
