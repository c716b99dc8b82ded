/*
 * Immutable holder of a key, a storage time and a maximum age. It has no expiry logic of its own,
 * so any freshness check has to be made by the code that reads these three fields.
 */
package app.cache;

/**
 * A cached value's key with the time it was stored and how long it stays valid, both in seconds.
 */
public final class CacheEntry {
    private final String key;
    private final long timestamp;
    private final long maxAge;

    public CacheEntry(String key, long timestamp, long maxAge) {
        this.key = key;
        this.timestamp = timestamp;
        this.maxAge = maxAge;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMaxAge() {
        return maxAge;
    }
}
