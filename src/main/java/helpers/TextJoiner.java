/*
 * Appends three strings to the caller's builder, which keeps them, and returns the builder's full
 * text.
 */
package helpers;

public class TextJoiner {

    /**
     * Appends the three parts to the builder and returns its whole text.
     */
    public static String join(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
