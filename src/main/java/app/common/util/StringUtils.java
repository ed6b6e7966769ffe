/*
 * Null or zero length counts as empty; whitespace-only text does not.
 */
package app.common.util;

public final class StringUtils {
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length()==0;
    }
}
