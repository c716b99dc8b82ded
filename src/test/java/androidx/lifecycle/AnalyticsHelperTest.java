/*
 * Checks timeAgo against a server time stored in preferences. Gaps under an hour are whole
 * minutes, gaps under a day are whole hours, and longer gaps are whole days, all rounded down.
 * Text that cannot be parsed, or null, gives an empty string.
 */
package androidx.lifecycle;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;

/** The lists' "time ago" label, counted back from the server's current time. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void agoIsInMinutesHoursOrDaysAndEmptyWhenUnparsable() {
        TestHost.start();
        Context context = RuntimeEnvironment.getApplication();
        // Every expected label is measured back from this stored time, not from the device clock.
        AppPrefs.getInstance(context).putString("server_current_time", "2026-01-03 12:00:00");
        // A gap of 59 minutes 30 seconds rounds down to 59 minutes; exactly one hour switches to
        // hours.
        assertEquals("59 minutes ago", AnalyticsHelper.timeAgo(context, "2026-01-03 11:00:30"));
        assertEquals("1 hours ago", AnalyticsHelper.timeAgo(context, "2026-01-03 11:00:00"));
        // One second short of a day stays at 23 hours.
        assertEquals("23 hours ago", AnalyticsHelper.timeAgo(context, "2026-01-02 12:00:01"));
        assertEquals("2 days ago", AnalyticsHelper.timeAgo(context, "2026-01-01 12:00:00"));
        // A time a day after the server time gives 0 minutes, not a negative count.
        assertEquals("0 minutes ago", AnalyticsHelper.timeAgo(context, "2026-01-04 12:00:00"));
        assertEquals("", AnalyticsHelper.timeAgo(context, "yesterday"));
        assertEquals("", AnalyticsHelper.timeAgo(context, null));
    }
}
