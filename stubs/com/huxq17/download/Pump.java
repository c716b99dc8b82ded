// Stand-in for the Pump download library (com.huxq17.download), which is not served: downloads a
// URL into a file over HttpURLConnection (one connection per download), retrying as asked, and
// reports progress, success or failure to the listener on the main thread.
package com.huxq17.download;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Pump {
    /** Running downloads by id (their URL). */
    private static final Map<String, DownloadRequest> running = new ConcurrentHashMap<>();
    private static ExecutorService executor;

    public static DownloadRequest newRequest(String url, String filePath) {
        return new DownloadRequest(url, filePath);
    }

    /** Stops the download with this id and deletes its file. */
    public static void deleteById(String id) {
        DownloadRequest request = running.remove(id);
        if (request != null) {
            request.stopped = true;
            new File(request.filePath).delete();
        }
    }

    private static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(DownloadConfig.current.maxRunningTaskNum);
        }
        return executor;
    }

    public static class DownloadRequest implements Runnable {
        private final String url;
        private final String filePath;
        private DownloadListener listener;
        private boolean forceReDownload;
        private int retryCount;
        private long retryDelayMillis;
        private volatile boolean stopped;

        DownloadRequest(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        public DownloadRequest listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /** When false, a file already at the path counts as downloaded. */
        public DownloadRequest forceReDownload(boolean forceReDownload) {
            this.forceReDownload = forceReDownload;
            return this;
        }

        /** Kept for the callers; this stand-in uses one connection per download. */
        public DownloadRequest threadNum(int threadNum) {
            return this;
        }

        public DownloadRequest setRetry(int retryCount, long retryDelayMillis) {
            this.retryCount = retryCount;
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        public void submit() {
            running.put(url, this);
            executor().execute(this);
        }

        @Override
        public void run() {
            File file = new File(filePath);
            boolean done = !forceReDownload && file.isFile();
            for (int attempt = 0; !done && !stopped && attempt <= retryCount; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                done = fetch(file);
            }
            running.remove(url, this);
            if (!stopped) {
                final boolean success = done;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }

        private boolean fetch(File file) {
            File folder = file.getAbsoluteFile().getParentFile();
            folder.mkdirs();
            if (folder.getUsableSpace() < DownloadConfig.current.minUsableStorageSpace) {
                return false;
            }
            // Written beside the target and renamed when complete, as Pump keeps a download's
            // parts apart until it finishes: a stopped download leaves no file at the path.
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                long total = connection.getContentLengthLong();
                long received = 0;
                int lastPercent = -1;
                // Each attempt starts from the first byte and sends no Range request; Pump itself
                // resumes an interrupted download from what it has already saved.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1 && !stopped; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        received += n;
                        final int percent = total > 0 ? (int) (received * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    }
                }
                return !stopped && part.renameTo(file);
            } catch (IOException e) {
                file.delete();
                return false;
            } finally {
                part.delete();
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static void post(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
