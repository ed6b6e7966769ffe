package coroutines.core;

import kotlinx.coroutines.CoroutineStart;

/**
 * Static entry points that pass every argument unchanged and in order to TaskBuildersImpl, which
 * holds the behaviour.
 */
public final class FlowBuilderKt {
    // mask marks the parameters left at their default values
    public static Task build(TaskScope scope,
            lang.context.ExecutionContext context,
            CoroutineStart start,
            lang.functions.arity.BinaryFunction block,
            int mask, Object marker) {
        return TaskBuildersImpl.build(scope, context,
                start, block, mask, marker);
    }

    /**
     * Returns Object so whatever TaskBuildersImpl.runInContext yields passes through untyped.
     */
    public static final <T> Object runInContext(lang.context.ExecutionContext context,
            lang.functions.arity.BinaryFunction<? super TaskScope, ? super lang.context.ResumeCallback<? super T>, ? extends Object> block,
            lang.context.ResumeCallback<? super T> callback) {
        return TaskBuildersImpl.runInContext(context,
                block, callback);
    }

    /**
     * The block is typed to resume with UnitValue, so the launched task produces no result value.
     */
    public static final Task launchTask(TaskScope scope,
            lang.context.ExecutionContext context,
            CoroutineStart start,
            lang.functions.arity.BinaryFunction<? super TaskScope, ? super lang.context.ResumeCallback<? super lang.UnitValue>, ? extends Object> block) {
        return TaskBuildersImpl.launchTask(scope, context,
                start, block);
    }
}
