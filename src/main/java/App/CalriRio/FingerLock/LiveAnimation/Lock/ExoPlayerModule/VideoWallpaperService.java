/*
 * Plays a video file in a loop, muted, on a live wallpaper surface. VideoEngine holds one
 * MediaPlayer and the path it was loaded from. play() compares the path clipPath returns now with
 * that stored path: a match resumes, anything else releases the player and builds a new one.
 * Surface creation and becoming visible call play(), hiding pauses, and losing the surface or the
 * engine releases the player. Subclass engines change only clipPath, so both wallpapers share the
 * same load, loop and release steps.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;

import prefs.AppPrefs;

/**
 * Live wallpaper of a 4K video, looping muted on the wallpaper surface. The system preview plays
 * the video the detail screen just downloaded (fourk_video_live_wallpaper_temp); the set wallpaper
 * plays the saved path, read again each time it becomes visible.
 */
public class VideoWallpaperService extends WallpaperService {
    /**
     * Points at the running service between onCreate and onDestroy, and is null otherwise.
     */
    public static VideoWallpaperService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine(this);
    }

    /**
     * Loops the video that clipPath names, muted, on the wallpaper surface of the given service
     * (both live wallpapers use it; a nested Engine takes its service through service.super()).
     * This one plays the 4K video: in preview the one just downloaded, else the saved path.
     */
    public static class VideoEngine extends WallpaperService.Engine {
        public final WallpaperService service;
        public MediaPlayer player;
        /**
         * The path the current player was prepared from. It is null whenever player is null, which
         * makes the next play() do a full reload.
         */
        public String playing;

        public VideoEngine(WallpaperService service) {
            service.super();
            this.service = service;
        }

        public String clipPath() {
            AppPrefs prefs = AppPrefs.getInstance(service);
            return isPreview() ? prefs.preferences.getString("fourk_video_live_wallpaper_temp", "") : prefs.preferences.getString("fourk_video_live_wallpaper", "");
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                play();
            } else if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Released before super, so the player stops drawing before the surface goes away.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        // Resumes the video already loaded, or loads the one the prefs now name.
        public void play() {
            String path = clipPath();
            if (player != null && path.equals(playing)) {
                player.start();
                return;
            }
            release();
            // A missing file leaves the engine released with playing null, so each later play()
            // checks the path again.
            if (!new File(path).exists()) {
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0, 0);
                // prepare() is synchronous, so the file is prepared on the calling thread before
                // start(). Any error lands in the catch, where the half-built player is released.
                player.prepare();
                player.start();
                playing = path;
            } catch (Exception e) {
                Log.e(service.getClass().getSimpleName(), "Unable to play " + path, e);
                release();
            }
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
            playing = null;
        }
    }
}
