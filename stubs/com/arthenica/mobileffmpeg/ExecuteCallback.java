// Stand-in for mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg), which is not served.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    /** Called on the background thread when an execution ends; 0 is success, 255 a cancel. */
    void apply(long executionId, int returnCode);
}
