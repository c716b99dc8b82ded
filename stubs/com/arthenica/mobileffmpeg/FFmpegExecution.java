// Stand-in for mobile-ffmpeg's FFmpegExecution (com.arthenica.mobileffmpeg), which is not served:
// an execution id with its arguments.
package com.arthenica.mobileffmpeg;

import java.util.Arrays;

public class FFmpegExecution {
    public final long executionId;
    public final String[] command;

    public FFmpegExecution(long executionId, String[] command) {
        this.executionId = executionId;
        this.command = command;
    }

    @Override
    public String toString() {
        return "FFmpegExecution{executionId=" + executionId + ", command=" + Arrays.toString(command) + "}";
    }
}
