/*
 * Drives FingerAnimationDetailActivity end to end under Robolectric. Each test builds the activity
 * from an Intent carrying an AnimationPkg under "pkg", whose URLs point at localhost:8765. It then
 * polls with waitLong until the background downloads and rendering settle. setUp starts TestHost
 * and clears InterstitialAdsHelper's objects before every test, so each test begins with no
 * interstitial objects left from an earlier one. The first test chains splash, list, detail,
 * background pick, render and the hand-off to FingerAnimationVideoActivity. The second checks that
 * a video that keeps failing closes the screen after two attempts.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import ads.interstitial.InterstitialAdsHelper;
import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The animation detail: download, wallpaper snapshot, the three ffmpeg steps, Set Wallpaper, the video screen. */
@RunWith(RobolectricTestRunner.class)
public class FingerAnimationDetailActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
        InterstitialAdsHelper.clearObjects();
    }

    /**
     * Builds a new package on every call, so a test that edits it, as the failure test does with
     * video_path, leaves the others untouched. full_img reuses thum_img, so both name the same
     * a1.png.
     */
    static AnimationPkg animation() {
        AnimationPkg pkg = new AnimationPkg();
        pkg.thum_img = "http://localhost:8765/media/animation/1/a1.png";
        pkg.full_img = pkg.thum_img;
        pkg.video_path = "http://localhost:8765/media/animation/1/a1.mp4";
        return pkg;
    }

    /** ffmpeg and the downloads are real: up to thirty seconds. */
    static boolean waitLong(BooleanSupplier condition) throws InterruptedException {
        // Short-circuit OR: a later waitFor runs only when the one before it returned false. The
        // condition is therefore polled in up to three back-to-back rounds, and the result is true
        // as soon as any round sees it hold.
        return TestHost.waitFor(condition) || TestHost.waitFor(condition) || TestHost.waitFor(condition);
    }

    @Test
    public void downloadsThenRendersBothClipsAndOpensTheVideoScreen() throws Exception {
        // The stand-in server's own settings, the wait dialog's banner on, as a later run's splash
        // stores them on its way to the list, which stays under the detail.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean("IntroDisplayed", true).commit();
        // The splash must be finishing before its next started activity is read. That Intent then
        // builds the list, so the list is reached by the same launch path the app takes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestHost.waitFor(splash::isFinishing));
        Robolectric.buildActivity(FingerAnimationList.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue(FingerprintAnimationApplication.isWaitDialogBannerEnabled());
        // The detail is expected to leave its download and its snapshot in the cache dir under the
        // last URL segment: a1.mp4 and a1.png.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(cache, "a1.mp4");
        File wallpaper = new File(cache, "a1.png");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FingerAnimationDetailActivity.class)
                .putExtra("pkg", animation());
        FingerAnimationDetailActivity detail =
                Robolectric.buildActivity(FingerAnimationDetailActivity.class, start).setup().get();
        // The background is picked again once the screen is laid out, for the snapshot's size.
        detail.findViewById(R.id.rlChangeBg).performClick();
        // rlChangeBg starts WallpaperSelectionList for a result. Feeding RESULT_OK back with a
        // package under "pkg" delivers the chosen background to the detail.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperSelectionList.class.getName(), pick.getComponent().getClassName());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pkg", animation()));
        // Done once the download dialog is gone, the cached video is exactly 1963 bytes and the
        // snapshot is non-empty. llSettings is checked visible only after that.
        assertTrue(waitLong(() -> !detail.downloadHud.isShowing() && video.length() == 1963
                && wallpaper.length() > 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llSettings).getVisibility());

        // The wait dialog opens at once on the click. rlSetWallpaper inside it is awaited until
        // shown, and by then tvPerentage must read 100%.
        detail.findViewById(R.id.btnScaleGIFButtonClick).performClick();
        assertTrue(detail.waitDialog.isShowing());
        View setWallpaper = detail.waitDialog.findViewById(R.id.rlSetWallpaper);
        assertTrue(waitLong(setWallpaper::isShown));
        assertEquals("100%", ((TextView) detail.waitDialog.findViewById(R.id.tvPerentage)).getText().toString());
        // Set Wallpaper must start FingerAnimationVideoActivity with the same video_path, leave
        // both rendered clips in the cache and dismiss the wait dialog.
        setWallpaper.performClick();
        assertTrue(waitLong(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FingerAnimationVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(animation().video_path, ((AnimationPkg) next.getSerializableExtra("pkg")).video_path);
        assertTrue(new File(cache, "output_lock.mp4").length() > 0);
        assertTrue(new File(cache, "output_unlock.mp4").length() > 0);
        assertFalse(detail.waitDialog.isShowing());
    }

    @Test
    public void aVideoThatFailsTwiceClosesTheScreen() throws Exception {
        // Pointing video_path at none.mp4 makes every download fail. The test expects retryCount
        // to end at 2, then the error toast and the activity finishing.
        AnimationPkg missing = animation();
        missing.video_path = "http://localhost:8765/media/animation/1/none.mp4";
        FingerAnimationDetailActivity detail = Robolectric.buildActivity(FingerAnimationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerAnimationDetailActivity.class)
                        .putExtra("pkg", missing)).setup().get();
        assertTrue(waitLong(detail::isFinishing));
        assertEquals(2, detail.retryCount);
        assertEquals("Error in downloading Live Wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
