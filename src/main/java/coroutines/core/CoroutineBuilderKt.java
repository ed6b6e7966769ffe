package coroutines.core;

import java.util.concurrent.CancellationException;

/**
 * Static forwarders to TaskOperationsImpl; each keeps its arguments and their order.
 */
public final class CoroutineBuilderKt {
    public static final void join(Task task) {
        TaskOperationsImpl.join(task);
    }

    // mask marks the parameters left at their default values
    public static TaskHandle asDeferredWithDefaults(Task task,
            int mask, Object marker) {
        return TaskOperationsImpl.asDeferredWithDefaults(task, mask, marker);
    }

    public static final void cancel(lang.context.ExecutionContext context) {
        TaskOperationsImpl.cancel(context);
    }

    /**
     * Which of cause is used as given depends on the bits set in mask.
     */
    public static void cancelWithDefaults(lang.context.ExecutionContext context,
            CancellationException cause, int mask, Object marker) {
        TaskOperationsImpl.cancelWithDefaults(context, cause, mask, marker);
    }

    /**
     * cause is handed on as given, while cancel(context) supplies none.
     */
    public static final void cancelWithCause(lang.context.ExecutionContext context,
            CancellationException cause) {
        TaskOperationsImpl.cancelWithCause(context, cause);
    }

    /**
     * Wraps a Task as a TaskHandle; asDeferredWithDefaults is the variant taking a mask.
     */
    public static final TaskHandle asDeferred(Task task) {
        return TaskOperationsImpl.asDeferred(task);
    }
}
