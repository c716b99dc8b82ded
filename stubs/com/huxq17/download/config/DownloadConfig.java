// Stand-in for the Pump download library's DownloadConfig (com.huxq17.download), which is not
// served: the settings Pump downloads with; build() makes them current.
package com.huxq17.download.config;

public class DownloadConfig {
    public static DownloadConfig current = new DownloadConfig(3, 0);

    /** How many downloads run at once (read when the first download starts). */
    public final int maxRunningTaskNum;
    /** A download fails when its folder has fewer free bytes than this. */
    public final long minUsableStorageSpace;

    public DownloadConfig(int maxRunningTaskNum, long minUsableStorageSpace) {
        this.maxRunningTaskNum = maxRunningTaskNum;
        this.minUsableStorageSpace = minUsableStorageSpace;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int maxRunningTaskNum = current.maxRunningTaskNum;
        private long minUsableStorageSpace = current.minUsableStorageSpace;

        public Builder setMaxRunningTaskNum(int maxRunningTaskNum) {
            this.maxRunningTaskNum = maxRunningTaskNum;
            return this;
        }

        public Builder setMinUsableStorageSpace(long minUsableStorageSpace) {
            this.minUsableStorageSpace = minUsableStorageSpace;
            return this;
        }

        public DownloadConfig build() {
            current = new DownloadConfig(maxRunningTaskNum, minUsableStorageSpace);
            return current;
        }
    }
}
