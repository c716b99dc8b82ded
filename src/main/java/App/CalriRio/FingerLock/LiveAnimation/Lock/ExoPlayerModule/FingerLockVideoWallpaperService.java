package App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import prefs.AppPrefs;

/**
 * Live wallpaper of the fingerprint animation. While the device is locked it loops the lock clip
 * (the animation over the wallpaper); once unlocked, the unlock clip (the wallpaper alone). The
 * system preview plays the lock clip just rendered (video_wallpaper_temp); the set wallpaper plays
 * the saved pair (video_wallpaper, video_wallpaper_unlock) and reloads when the video screen
 * broadcasts "broadcast_action_data_change ".
 */
public class FingerLockVideoWallpaperService extends WallpaperService {
    public static FingerLockVideoWallpaperService instance;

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
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;
        public String playing;
        public final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A data change reloads even the same file name, since the file was replaced.
                if ("broadcast_action_data_change ".equals(intent.getAction())) {
                    release();
                }
                if (isVisible()) {
                    play();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            LocalBroadcastManager.getInstance(FingerLockVideoWallpaperService.this)
                    .registerReceiver(receiver, new IntentFilter("broadcast_action_data_change "));
            // Unlocking switches to the unlock clip.
            registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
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
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            LocalBroadcastManager.getInstance(FingerLockVideoWallpaperService.this).unregisterReceiver(receiver);
            unregisterReceiver(receiver);
            release();
            super.onDestroy();
        }

        // The lock clip in preview and on the lock screen, else the unlock clip.
        public String clipKey() {
            if (isPreview()) {
                return "video_wallpaper_temp";
            }
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            return keyguard.isKeyguardLocked() ? "video_wallpaper" : "video_wallpaper_unlock";
        }

        // Resumes the clip already loaded, or loads the one the prefs now name.
        public void play() {
            String path = AppPrefs.getInstance(FingerLockVideoWallpaperService.this).preferences.getString(clipKey(), "");
            if (player != null && path.equals(playing)) {
                player.start();
                return;
            }
            release();
            if (!new File(path).exists()) {
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
                playing = path;
            } catch (Exception e) {
                Log.e("FingerLockVideoWallpaper", "Unable to play " + path, e);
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
