/*
 * Checks three AppUtils helpers: the loose truth test for flag strings, host replacement from the
 * domain_name pref, and network availability read through ConnectivityManager.
 */
package app.util;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flag, domain and network rules that the lists, locks and downloads read. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    FingerprintAnimationApplication app;

    @Before
    public void setUp() {
        TestHost.start();
        app = (FingerprintAnimationApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void onlyEmptyZeroAndFalseAreNotTrue() {
        // Only null, "", "0" and "false" in any letter case count as false. Every other string is
        // true, including "no".
        assertFalse(AppUtils.isTrue(null));
        assertFalse(AppUtils.isTrue(""));
        assertFalse(AppUtils.isTrue("0"));
        assertFalse(AppUtils.isTrue("False"));
        assertTrue(AppUtils.isTrue("1"));
        assertTrue(AppUtils.isTrue("no"));
    }

    @Test
    public void domainIsSwappedOnlyForADottedDomainName() {
        String url = "http://localhost:8765/media/wall/1/a.png";
        assertEquals(url, AppUtils.replaceDomain(url));
        // A domain name without a dot is ignored, so the URL comes back unchanged.
        AppPrefs.getInstance(app).putString("domain_name", "cdn");
        assertEquals(url, AppUtils.replaceDomain(url));
        AppPrefs.getInstance(app).putString("domain_name", "cdn.example.org");
        // Only the host is swapped; the scheme, port 8765 and path are kept.
        assertEquals("http://cdn.example.org:8765/media/wall/1/a.png", AppUtils.replaceDomain(url));
        // Text that is not a URL is returned as it came.
        assertEquals("not a url", AppUtils.replaceDomain("not a url"));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        // Robolectric's default environment reports a connected active network.
        assertTrue(AppUtils.isNetworkAvailable(app));
        // With no active network info the check must report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(app));
    }
}
