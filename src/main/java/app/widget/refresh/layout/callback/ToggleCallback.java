package app.widget.refresh.layout.callback;

/**
 * <pre>
 *       开关回调
 * </pre>
 */
public interface ToggleCallback {

    /**
     * 开关
     */
    void onToggle(boolean flat, boolean pinnedTime);

}
