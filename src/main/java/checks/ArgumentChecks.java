/*
 * Each guard returns normally for a non-null value. They differ only in their message: none, the
 * expression followed by "must not be null", or the parameter name after a fixed prefix.
 */
package checks;

import java.util.Objects;

/**
 * Null and equality checks shared by the byte string, certificate, expiry and random helpers. A
 * failed check throws NullPointerException naming the value.
 */
public class ArgumentChecks {

    public static ArgumentChecks instance;

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Objects.equals: two nulls are equal, a single null is not, and otherwise
        // first.equals(second) decides.
        return Objects.equals(first, second);
    }
}
