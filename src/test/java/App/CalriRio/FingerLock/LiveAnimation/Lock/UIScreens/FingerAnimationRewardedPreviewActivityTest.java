/*
 * Tests the gate in FingerAnimationRewardedPreviewActivity. Pressing fab_set_wallpaper either
 * shows the unlock sheet or opens FingerAnimationDetailActivity, depending on whether the
 * package's rewarded key is set in AppPrefs. setUp turns rewarded ads on, enables ads and gives an
 * ad unit id. It also resets the RewardedAdHelper singleton and sets com.android.vending as
 * installer, so each test starts locked with no ad left from before.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.RewardedAdHelper;
import app.dialog.UnlockAnimationDialog;
import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The locked preview: the rewarded unlock stores the key and opens the detail; unlocked goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class FingerAnimationRewardedPreviewActivityTest {

    Application app;
    AppPrefs prefs;
    /**
     * A new package for each test instance. Its getRewardedKeyForFileVideoFile() value names the
     * pref that marks it unlocked.
     */
    AnimationPkg pkg = FingerAnimationDetailActivityTest.animation();

    @Before
    public void setUp() {
        TestHost.start();
        RewardedAdHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        prefs.prefs.edit().putString("need_to_show_rewarded_ads_for_animations", "1")
                .putString("ad_disable", "0").putString("admob_rewarded_id", "rewarded-unit").commit();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    FingerAnimationRewardedPreviewActivity open() {
        return Robolectric.buildActivity(FingerAnimationRewardedPreviewActivity.class,
                new Intent(app, FingerAnimationRewardedPreviewActivity.class).putExtra("pkg", pkg)).setup().get();
    }

    /**
     * Reads and consumes the next started activity. It then checks that the preview finished along
     * with the launch.
     */
    static void assertOpensTheDetail(FingerAnimationRewardedPreviewActivity preview) {
        assertEquals(FingerAnimationDetailActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void lockedAnimationUnlocksThroughTheRewardedAd() throws Exception {
        // The key starts unset, so the click must show the sheet rather than start anything.
        String key = pkg.getRewardedKeyForFileVideoFile();
        assertFalse(prefs.getBoolean(key));
        FingerAnimationRewardedPreviewActivity preview = open();
        preview.findViewById(R.id.fab_set_wallpaper).performClick();
        assertNull(shadowOf(preview).peekNextStartedActivity());
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.fab_unlock_now).performClick();
        // The preview finishes once the unlock goes through. Idling the main looper afterwards
        // runs anything still queued before the key and the launch are checked.
        assertTrue(TestHost.waitFor(preview::isFinishing));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean(key));
        assertOpensTheDetail(preview);
        // the reward, then the close: one detail screen
        assertNull(shadowOf(preview).peekNextStartedActivity());
    }

    @Test
    public void unlockedAnimationOpensTheDetailAtOnce() {
        // Storing "1" under the key marks the package unlocked, so the click opens the detail
        // directly and no dialog appears at all.
        prefs.putString(pkg.getRewardedKeyForFileVideoFile(), "1");
        FingerAnimationRewardedPreviewActivity preview = open();
        preview.findViewById(R.id.fab_set_wallpaper).performClick();
        assertOpensTheDetail(preview);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unlockSheetWithoutAPackageStillShows() {
        // The sheet is built with null for both arguments after the activity and must still show.
        new UnlockAnimationDialog(open(), null, null).showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
