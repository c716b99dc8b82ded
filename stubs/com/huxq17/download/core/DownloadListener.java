// Stand-in for the Pump download library's DownloadListener (com.huxq17.download), which is not
// served: the callbacks Pump makes on the main thread.
package com.huxq17.download.core;

public class DownloadListener {
    /** Percent of the file received so far (0 while the size is unknown). */
    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
