package app.expiry;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.cache.CacheEntry;
import checks.ArgumentChecks;

/**
 * Shared checker that judges cache entries by key presence and by expiry time in seconds.
 */
public final class ExpiryChecker {

    public static ExpiryChecker instance;
    public static final long hourInSeconds = TimeUnit.HOURS.toSeconds(1);
    // 39 characters: a leading 'A' followed by 38 word characters or dashes
    public static final Pattern keyPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final ArgumentChecks store;

    public ExpiryChecker(ArgumentChecks store) {
        this.store = store;
    }

    /**
     * Both singletons are created lazily, the store first, so the checker built here always
     * receives a non-null store.
     */
    public static ExpiryChecker getInstance() {
        if (ArgumentChecks.instance == null) {
            ArgumentChecks.instance = new ArgumentChecks();
        }
        ArgumentChecks dataStore = ArgumentChecks.instance;

        if (instance == null) {
            instance = new ExpiryChecker(dataStore);
        }
        return instance;
    }

    public long currentTimeMillis() {
        // Throws NullPointerException when the checker was built without a store, before the clock
        // is read.
        Objects.requireNonNull(store);
        return System.currentTimeMillis();
    }

    public long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis());
    }

    /**
     * Checks whether a {@link CacheEntry} has no key or expires within the next hour.
     *
     * @param entry to be checked
     * @return true if the entry has no key or its expiry lies before now plus one hour
     */
    public boolean isExpired(CacheEntry entry) {
        // Entries expiring within the hour count as expired, e.g. timestamp 1000 plus maxAge 3000
        // gives 4000, below 1000 + 3600, so true.
        return TextUtils.isEmpty(entry.getKey())
                || (entry.getTimestamp() + entry.getMaxAge() < currentTimeSeconds() + hourInSeconds);
    }


}
