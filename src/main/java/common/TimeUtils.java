/*
 * Wraps the system clock so callers read the time through one method.
 */
package common;

public class TimeUtils {

    /** Wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
