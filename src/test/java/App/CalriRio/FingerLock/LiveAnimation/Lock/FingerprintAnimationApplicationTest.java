/*
 * Robolectric tests of the application class: process start wires up the instance, the helper and
 * the SDKs, and the static ad switches read string flags from AppPrefs. setUp resets the
 * preference singleton, so each test starts with an empty store and writes the flags it needs
 * before asking.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import analytics.AnalyticsAgent;
import analytics.SessionSettings;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application that the manifest names: its start and its static ad switches. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintAnimationApplicationTest {

    FingerprintAnimationApplication app;
    AppPrefs prefs;

    @Before
    public void setUp() {
        // Clears the AppPrefs singleton, so getInstance below binds to this test's application.
        TestHost.start();
        app = (FingerprintAnimationApplication) RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
    }

    @Test
    public void processStartSetsUpTheAppAndItsSdks() {
        // Runs start-up work posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app, FingerprintAnimationApplication.instance);
        assertNotNull(app.helper);
        assertEquals("max", AppLovinSdk.getInstance(app).mediationProvider);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        assertTrue(AnalyticsAgent.initialized.get());
        assertEquals("YOUR_FLURRY_API_KEY", SessionSettings.getInstance().activeApiKey);
    }

    @Test
    public void adsAreEnabledOnlyByAdDisableZero() {
        // An unset flag is not "0", so ads are off by default; "1" keeps them off, and only "0"
        // enables them.
        assertFalse(FingerprintAnimationApplication.isAdsEnabled());
        prefs.putString("ad_disable", "1");
        assertFalse(FingerprintAnimationApplication.isAdsEnabled());
        prefs.putString("ad_disable", "0");
        assertTrue(FingerprintAnimationApplication.isAdsEnabled());
    }

    @Test
    public void adSwitchesNeedAdsTheirFlagAndTheirIds() {
        prefs.putString("ad_disable", "0");
        prefs.putString("open_ads_active", "1");
        prefs.putString("rect_banner_ad_enable", "1");
        prefs.putString("rect_banner_ad_enable_for_wait_dialog", "1");
        // With only the flags set, the app-open ad and rect banner stay off for lack of their ids,
        // while the wait-dialog banner needs no id.
        assertFalse(FingerprintAnimationApplication.isAppOpenAdEnabled());
        assertFalse(FingerprintAnimationApplication.isRectBannerEnabled());
        assertTrue(FingerprintAnimationApplication.isWaitDialogBannerEnabled());
        // Setting the activity-name list and the banner id turns both switches on.
        prefs.putString("app_open_activity_names", "#FingerAnimationList#");
        prefs.putString("applovin_rect_banner_id", "banner");
        assertTrue(FingerprintAnimationApplication.isAppOpenAdEnabled());
        assertTrue(FingerprintAnimationApplication.isRectBannerEnabled());
        // With no active network, the app-open ad and the wait-dialog banner switch off again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(FingerprintAnimationApplication.isAppOpenAdEnabled());
        assertFalse(FingerprintAnimationApplication.isWaitDialogBannerEnabled());
    }

    @Test
    public void goingAheadAfterABannerFailNeedsOne() {
        // Unset reads false; storing "1" turns it on.
        assertFalse(FingerprintAnimationApplication.shouldContinueAfterBannerFail());
        prefs.putString("need_to_go_ahead_after_banner_ad_fail", "1");
        assertTrue(FingerprintAnimationApplication.shouldContinueAfterBannerFail());
    }
}
