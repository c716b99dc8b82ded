// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg), which is not served: hands the
// same arguments to the machine's ffmpeg binary (Debian's ffmpeg package) on a background thread,
// then delivers the callback on the main thread, as mobile-ffmpeg's executeAsync does.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextExecutionId = new AtomicLong(1);

    /** Starts ffmpeg with the arguments and returns the execution id; the callback gets its return code. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = nextExecutionId.getAndIncrement();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = Config.run(executionId, arguments);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }).start();
        return executionId;
    }
}
