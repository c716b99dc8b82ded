/*
 * Providers of parts that need no inputs, plus little-endian readers for ZIP header fields.
 */
package app.splitinstall;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.internal.ValueProvider;

/**
 * Bindings of the split install module that need no instance.
 */
public final class StaticBindings {
    public static final ValueProvider<WorkingPaths> WORKING_PATHS = WorkingPaths::new;
    // One background thread for the module's work, and the main thread for its callbacks.
    public static final ValueProvider<Executor> EXECUTOR = Executors::newSingleThreadExecutor;
    /**
     * Each get makes a new Handler on the main looper; its post receives the runnables, so they
     * run on the main thread.
     */
    public static final ValueProvider<Executor> MAIN_EXECUTOR = () -> new Handler(Looper.getMainLooper())::post;

    /** Reads an unsigned little-endian 32-bit value, as ZIP headers store them. */
    public static long readUInt32(byte[] data, int offset) {
        // The high half is shifted as a long, so all 32 bits stay positive. For example, bytes 01
        // 02 03 04 give 0x0403 << 16 | 0x0201 = 0x04030201, and ff ff ff ff gives 4294967295.
        return ((long) readUInt16(data, offset + 2) << 16) | readUInt16(data, offset);
    }

    /** Reads an unsigned little-endian 16-bit value. */
    public static int readUInt16(byte[] data, int offset) {
        // Masking with 0xff removes the sign of Java's bytes: ff 80 gives 0xff | 0x80 << 8 =
        // 0x80ff. The array needs offset + 1 in range.
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }
}
