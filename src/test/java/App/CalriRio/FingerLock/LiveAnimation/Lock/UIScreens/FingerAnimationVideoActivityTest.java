/*
 * Exercises FingerAnimationVideoActivity, which turns the two rendered clips in the cache into the
 * live wallpaper. The first test writes output_lock.mp4 and output_unlock.mp4 and waits for
 * preselect_unlock.mp4 to hold the unlock bytes. It then sets twice through the system chooser,
 * checking the select files, the prefs, one local broadcast per set and a single recently used
 * row. The second test keeps a FingerLockVideoWallpaperService created, so the click asks for
 * confirmation instead of opening the chooser. The third checks that each MediaPlayer the screen
 * replaces or leaves at close reaches END.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.FingerLockVideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screen: setting the animation through the system chooser, twice. */
@RunWith(RobolectricTestRunner.class)
public class FingerAnimationVideoActivityTest {

    static String read(File file) throws Exception {
        // Decodes with the platform default charset, the same one getBytes() uses when the files
        // are written.
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void setMovesTheClipsStoresThePrefsBroadcastsAndRecordsRecentlyUsed() throws Exception {
        TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        File cache = app.getCacheDir();
        // The different contents, "lock" and "unlock", show which source ended up in which select
        // file.
        Files.write(new File(cache, "output_lock.mp4").toPath(), "lock".getBytes());
        Files.write(new File(cache, "output_unlock.mp4").toPath(), "unlock".getBytes());
        // The app is marked as ignoring battery optimisations before the screen runs, and the
        // click is then expected to start the chooser straight away.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        AtomicInteger changes = new AtomicInteger();
        // The action string ends in a space and must match the sender's action exactly. The
        // counter shows one broadcast per successful set.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("broadcast_action_data_change "));
        Intent start = new Intent(app, FingerAnimationVideoActivity.class)
                .putExtra("pkg", FingerAnimationDetailActivityTest.animation());
        FingerAnimationVideoActivity screen =
                Robolectric.buildActivity(FingerAnimationVideoActivity.class, start).setup().get();
        // 6 is the byte length of "unlock", so the unlock clip has been copied before the first
        // set begins.
        assertTrue(TestHost.waitFor(() -> new File(cache, "preselect_unlock.mp4").length() == 6));

        // Setting twice checks that a repeated set still overwrites the select files and
        // broadcasts again, and that it adds no second recently used row.
        for (int set = 1; set <= 2; set++) {
            screen.findViewById(R.id.fab_set_wallpaper).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(FingerLockVideoWallpaperService.class.getName(), ((ComponentName) chooser
                    .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
            // RESULT_OK with no data is the chooser's success here. Idling the main looper runs
            // the follow-up before the files are read.
            shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("lock", read(new File(cache, "select.mp4")));
            assertEquals("unlock", read(new File(cache, "select_unlock.mp4")));
            assertEquals(set, changes.get());
        }
        AppPrefs prefs = AppPrefs.getInstance(app);
        // The prefs hold absolute paths, made of cacheDir plus /select.mp4 or /select_unlock.mp4.
        assertEquals(cache + "/select.mp4", prefs.preferences.getString("video_wallpaper", ""));
        assertEquals(cache + "/select_unlock.mp4", prefs.preferences.getString("video_wallpaper_unlock", ""));
        assertEquals("Animation Wallpaper Set Successfully.", ShadowToast.getTextOfLatestToast());
        // Two sets of the same animation leave one recently used row, whose thum_img is the
        // animation's.
        assertEquals(1, new AnimationDbHelper(app).getRecentlyUsed().size());
        assertEquals(FingerAnimationDetailActivityTest.animation().thum_img,
                new AnimationDbHelper(app).getRecentlyUsed().get(0).thum_img);
    }

    @Test
    public void whileTheServiceRunsSetAsksFirstThenStoresThePrefs() throws Exception {
        TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Only create() is called. destroy() sits in finally, so a failing assertion still tears
        // the service down.
        ServiceController<FingerLockVideoWallpaperService> service =
                Robolectric.buildService(FingerLockVideoWallpaperService.class).create();
        try {
            FingerAnimationVideoActivity screen = Robolectric.buildActivity(FingerAnimationVideoActivity.class,
                    new Intent(app, FingerAnimationVideoActivity.class)
                            .putExtra("pkg", FingerAnimationDetailActivityTest.animation())).setup().get();
            screen.findViewById(R.id.fab_set_wallpaper).performClick();
            // While the service exists, the click starts no chooser. The confirmation's positive
            // button stores the prefs and the recently used row on its own.
            assertNull(shadowOf(screen).getNextStartedActivity());
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getCacheDir() + "/select.mp4",
                    AppPrefs.getInstance(app).preferences.getString("video_wallpaper", ""));
            assertEquals(1, new AnimationDbHelper(app).getRecentlyUsed().size());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aNewSurfaceAndTheCloseReleaseThePlayers() throws Exception {
        TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<FingerAnimationVideoActivity> controller = Robolectric.buildActivity(
                FingerAnimationVideoActivity.class, new Intent(app, FingerAnimationVideoActivity.class)
                        .putExtra("pkg", FingerAnimationDetailActivityTest.animation())).setup();
        FingerAnimationVideoActivity screen = controller.get();
        // A second available surface replaces mediaPlayer, and the player it replaces must already
        // be released, reaching END.
        screen.onSurfaceTextureAvailable(new SurfaceTexture(0), 540, 1200);
        MediaPlayer first = screen.mediaPlayer;
        screen.onSurfaceTextureAvailable(new SurfaceTexture(0), 540, 1200);
        MediaPlayer second = screen.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Pausing, stopping and destroying in that order must release the remaining player as
        // well.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
