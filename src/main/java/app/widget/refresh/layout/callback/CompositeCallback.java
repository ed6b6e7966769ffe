package app.widget.refresh.layout.callback;

/**
 * <pre>
 *       组合回调
 * </pre>
 */
public interface CompositeCallback extends FlowBuilderKt, Visitor {
}
