// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg), which is not served: runs the
// ffmpeg processes that FFmpeg starts and cancels them.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();

    /** Runs `ffmpeg -nostdin <arguments>` and returns its exit code (255 when it was cancelled). */
    static int run(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            // Starts an ffmpeg process from the PATH here; mobile-ffmpeg runs its bundled native
            // library inside the app process.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running.put(executionId, process);
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = output.readLine(); line != null; line = output.readLine()) {
                    Log.d("mobile-ffmpeg", line);
                }
            } catch (IOException closedByCancel) {
                // destroy() closes the output; the exit code still follows
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e("mobile-ffmpeg", "ffmpeg did not run", e);
            return 1;
        } finally {
            running.remove(executionId);
        }
    }

    /** Stops the execution with this id, or every running one when the id is 0. */
    public static void nativeFFmpegCancel(long executionId) {
        for (Map.Entry<Long, Process> execution : running.entrySet()) {
            if (executionId == 0 || execution.getKey() == executionId) {
                execution.getValue().destroy();
            }
        }
    }
}
