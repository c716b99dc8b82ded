/*
 * Formats a message and writes it to the Android log at a given priority under a fixed tag.
 */
package app.splitinstall;

import android.util.Log;

import java.util.Locale;

/**
 * Writes a service client's messages to the Android log under one tag.
 */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public void log(int priority, String format, Object[] args) {
        // Locale.US keeps numbers in ASCII digits whatever the device locale is.
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }

    public void error(Throwable error, String format, Object... args) {
        // Logged at error level with the throwable's stack trace attached.
        Log.e(tag, String.format(Locale.US, format, args), error);
    }
}
