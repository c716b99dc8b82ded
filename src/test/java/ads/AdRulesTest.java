/*
 * Tests the app's rules for interstitial, app-open and native ads. setUp clears every static piece
 * of ad state: the interstitial helper, the app-open flags, the native manager instance and its
 * cached show count. It also sets the installer to the Play Store package and ad_disable to 0, so
 * each test starts with nothing loaded. Tests then write the ad preferences they need, trigger a
 * load or a show, and drain the main looper with idle so that posted callbacks run before the
 * assertions.
 */
package ads;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.InterstitialAdsHelper;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's ad rules over the ad stand-ins: interstitial frequency and waterfall, app-open, native rows. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    FingerprintAnimationApplication app;
    AppPrefs prefs;
    Activity activity;

    @Before
    public void setUp() {
        TestHost.start();
        InterstitialAdsHelper.clearObjects();
        CustomAppOpenManager.adShown = false;
        CustomAppOpenManager.skipAdsManually = false;
        CustomAppOpenManager.stopAdsManually = false;
        NativeAdManager.instance = null;
        NativeAdManager.cachedShowCount = -1;
        app = (FingerprintAnimationApplication) RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        prefs = AppPrefs.getInstance(app);
        prefs.putString("ad_disable", "0");
        // A bare Activity serves both as the screen that shows ads and as the target class, so
        // started intents can be compared directly.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper, which is where load and show callbacks
        // complete in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoReadyAdTheTargetStartsAtOnceAndAClickIsCounted() {
        Intent target = new Intent(activity, Activity.class);
        // With no ad loaded, the target starts at once, the caller finishes, and the call still
        // counts one click.
        InterstitialAdsHelper.showInterstitial(activity, target, false, true);
        assertEquals(target, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(1, InterstitialAdsHelper.clickCount);
    }

    @Test
    public void aFailedLoadMovesOnThenTheAdShowsAndTheFrequencyRuleHoldsTheNext() {
        // The waterfall APPLOVIN then AM is split on #; the first network's load fails, so the
        // helper moves on and loadedAdId ends as AM.
        prefs.putString("interstitial_ads_type", "APPLOVIN#AM");
        prefs.putString("admob_interstitial_id", "stub-admob-interstitial");
        InterstitialAdsHelper helper = InterstitialAdsHelper.getInstance(activity);
        helper.loadAds(activity);
        idle();
        assertEquals("AM", helper.loadedAdId);
        Intent target = new Intent(activity, Activity.class);
        InterstitialAdsHelper.showInterstitial(activity, target, true, false);
        // With an ad ready, the target is held back until the next idle finishes the ad's show.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals(target, shadowOf(activity).getNextStartedActivity());
        // Showing the ad sets lastAdShownMillis, and the frequency rule measures from that time.
        assertTrue(InterstitialAdsHelper.lastAdShownMillis > 0);
        assertTrue(helper.isAdReady());
        // A second call right after the show starts the target at once with no ad, leaves
        // clickCount at 1 and keeps the ad ready.
        InterstitialAdsHelper.showInterstitial(activity, target, false, false);
        assertEquals(target, shadowOf(activity).getNextStartedActivity());
        assertEquals(1, InterstitialAdsHelper.clickCount);
        assertTrue(helper.isAdReady());
    }

    @Test
    public void appOpenAdShowsOnlyOverListedActivities() {
        prefs.putString("open_ads_active", "1");
        prefs.putString("appopen_new_ads_type", "AM");
        prefs.putString("admob_open_ads_id", "stub-admob-open");
        // Names are matched inside #-delimited text, and the bare Activity is not in this list, so
        // no ad shows.
        prefs.putString("app_open_activity_names", "#FingerAnimationList#");
        CustomAppOpenManager manager = new CustomAppOpenManager(app);
        assertTrue(manager.loadAd());
        idle();
        assertTrue(manager.admobManager.isAdAvailable());
        // The current activity is passed in before onStart, which is where the show is attempted.
        manager.onActivityStarted(activity);
        manager.onStart();
        idle();
        // lastAdShownTime stays 0 and the loaded ad is kept.
        assertEquals(0, manager.lastAdShownTime);
        assertTrue(manager.admobManager.isAdAvailable());
        prefs.putString("app_open_activity_names", "#Activity#");
        manager.onActivityStarted(activity);
        manager.onStart();
        idle();
        // Once Activity is listed, the ad shows and sets lastAdShownTime, and adShown reads false
        // after idle.
        assertTrue(manager.lastAdShownTime > 0);
        assertFalse(CustomAppOpenManager.adShown);
    }

    @Test
    public void nativeAdsGoAfterEveryFreqItems() {
        // Two native unit ids split on #, with native_ads_show_count set to 2.
        prefs.putString("admanager_native_id", "stub-native-1#stub-native-2");
        prefs.putString("native_ads_show_count", "2");
        NativeAdManager.instance = new NativeAdManager(app);
        NativeAdManager.instance.reloadAdx();
        idle();
        List<AnimationPkg> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AnimationPkg item = new AnimationPkg();
            item.thum_img = "http://localhost/t" + i + ".png";
            items.add(item);
        }
        // With a frequency of 2 and five items, an ad follows every two items: ads sit at 2 and 5,
        // giving 7 rows.
        List<AnimationPkg> rows = NativeAdManager.insertAds(2, items);
        assertEquals(7, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i == 2 || i == 5, rows.get(i).isAds);
        }
        // The fifth item ends the list at index 6, with no ad after it.
        assertEquals(items.get(4), rows.get(6));
        // an ad row already last, at a slot, is kept as it is
        assertEquals(rows.subList(0, 6), NativeAdManager.insertAds(2, rows.subList(0, 6)));
    }
}
