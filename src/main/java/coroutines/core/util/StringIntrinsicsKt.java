package coroutines.core.util;

/**
 * Forwards to StringIntrinsicsImpl, except trim and first, which go to StringIntrinsicsPlatform.
 */
public final class StringIntrinsicsKt {
    // mask marks the parameters left at their default values
    public static int indexOfWithDefaults(String text, int value, int low, int high, int mask, Object marker) {
        return StringIntrinsicsImpl.indexOfWithDefaults(text, value, low, high, mask, marker);
    }

    public static final int indexOf(String text, int value, int low, int high) {
        return StringIntrinsicsImpl.indexOf(text, value, low, high);
    }

    /**
     * flag is passed unchanged; its effect on the result is decided by StringIntrinsicsImpl.
     */
    public static final boolean isEmpty(String text, boolean flag) {
        return StringIntrinsicsImpl.isEmpty(text, flag);
    }

    public static final String trim(String text) {
        return StringIntrinsicsPlatform.trim(text);
    }

    public static long clamp(String text, long value, long low, long high, int mask, Object marker) {
        return StringIntrinsicsImpl.clamp(text, value, low, high, mask, marker);
    }

    public static final long maxLength(String text, long value, long low, long high) {
        return StringIntrinsicsImpl.maxLength(text, value, low, high);
    }

    /**
     * Takes no text; the value comes from StringIntrinsicsPlatform alone.
     */
    public static final int first() {
        return StringIntrinsicsPlatform.first();
    }
}
