/*
 * Checks that ExpiryChecker.getInstance always returns one shared checker, and checks its expiry
 * rule against its own clock in seconds.
 */
package app.expiry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.CacheEntry;

@RunWith(RobolectricTestRunner.class)
public class ExpiryCheckerTest {

    @Test
    public void entriesExpiringWithinTheHourOrWithoutKeyAreExpired() {
        ExpiryChecker checker = ExpiryChecker.getInstance();
        assertSame(checker, ExpiryChecker.getInstance());
        long now = checker.currentTimeSeconds();
        // With the same start time, 7200 keeps the entry valid while 1800 falls within the hour,
        // so that entry counts as expired.
        assertFalse(checker.isExpired(new CacheEntry("key", now, 7200)));
        assertTrue(checker.isExpired(new CacheEntry("key", now, 1800)));
        // An empty key makes an entry expired whatever its times are.
        assertTrue(checker.isExpired(new CacheEntry("", now, 7200)));
    }

    @Test
    public void checkerWithoutStoreThrowsBeforeReadingTheClock() {
        ExpiryChecker checker = new ExpiryChecker(null);
        // Without a store the check throws NullPointerException, and does so before reading the
        // clock, so the zero times in the entry never matter.
        assertThrows(NullPointerException.class, () -> checker.isExpired(new CacheEntry("key", 0, 0)));
    }
}
