/*
 * Drives the live video detail screen in two scenarios, with TestHost.start run first in each. The
 * first scenario opens the screen on a package whose video is on the local host and waits for the
 * set button as the sign that the download ended. It then toggles the favourite twice and follows
 * the set click through the live wallpaper chooser's result into preferences and the recently used
 * table. The second scenario closes the screen while its own server is still holding the video
 * request, then checks that no cached file ever appears. Both scenarios expect the cache file to
 * be named from the thumbnail.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.VideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import app.lock.fingerprint.animation.live.R;
import app.storage.AnimationDbHelper;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 4K video screen: download, favourite toggle, set through the chooser. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDetailActivityTest {

    @Test
    public void downloadsFavouritesAndSetsTheVideo() throws Exception {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        AnimationPkg video = new AnimationPkg();
        video.thum_img = "http://localhost:8765/media/live/1/l1.png";
        video.full_img = video.thum_img;
        video.fourk_video_path = "http://localhost:8765/media/live/1/l1.mp4";
        LiveWallpaperDetailActivity detail = Robolectric.buildActivity(LiveWallpaperDetailActivity.class,
                new Intent(app, LiveWallpaperDetailActivity.class).putExtra("pkg", video)).setup().get();
        // The expected cache name is the thumbnail's file name with .mp4 appended, so l1.png
        // becomes l1.png.mp4, not the video's own name l1.mp4.
        File downloaded = new File(app.getCacheDir(), "l1.png.mp4");
        // The set button turning visible is the only signal taken as the end of the download, so
        // the length check below runs only after it.
        assertTrue(FingerAnimationDetailActivityTest.waitLong(
                () -> detail.findViewById(R.id.fab_set_wallpaper).getVisibility() == View.VISIBLE));
        // Comparing byte lengths with the local file at the same media path catches a partial
        // download.
        assertEquals(new File("stubs/server/media/live/1/l1.mp4").length(), downloaded.length());

        AnimationDbHelper db = new AnimationDbHelper(app);
        // Two clicks on the same icon, each read back through a separate helper, check both
        // directions of the toggle, so the screen must write to the database at once.
        detail.findViewById(R.id.ivFavorite).performClick();
        assertTrue(db.isFavorite(video));
        detail.findViewById(R.id.ivFavorite).performClick();
        assertFalse(db.isFavorite(video));

        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        // The set click is expected to start the system live wallpaper chooser naming
        // VideoWallpaperService as the component.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) chooser
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Delivering RESULT_OK by hand is what makes the screen record the choice: the cached file
        // path under fourk_video_live_wallpaper and the video at the top of recently used.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(downloaded.getPath(),
                AppPrefs.getInstance(app).prefs.getString("fourk_video_live_wallpaper", ""));
        assertEquals(video.fourk_video_path, db.getRecentlyUsed().get(0).fourk_video_path);
    }

    @Test
    public void closingWhileTheVideoDownloadsStopsTheDownload() throws Exception {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // Serves the video only once the screen has closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back below to build the video URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler blocks until the latch is counted down after destroy, so no response
                // can arrive while the activity is alive.
                closed.await();
            } catch (InterruptedException e) {
                // An interrupted wait leaves the exchange without any response.
                return;
            }
            // The length of 5 matches the five bytes written next.
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("video".getBytes());
            exchange.close();
        });
        server.start();
        AnimationPkg video = new AnimationPkg();
        video.thum_img = "http://localhost:8765/media/live/1/l1.png";
        video.fourk_video_path = "http://localhost:" + server.getAddress().getPort() + "/l1.mp4";
        // Only create() runs before destroy(), so the screen closes while its request is still
        // held by the server.
        Robolectric.buildActivity(LiveWallpaperDetailActivity.class,
                new Intent(app, LiveWallpaperDetailActivity.class).putExtra("pkg", video)).create().destroy();
        closed.countDown();
        // The wait is expected to time out: false means the cache file never appeared, even after
        // the server answered.
        assertFalse(TestHost.waitFor(new File(app.getCacheDir(), "l1.png.mp4")::exists));
        // A delay of zero stops the server at once without waiting for open exchanges.
        server.stop(0);
    }
}
