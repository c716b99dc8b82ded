/*
 * Reuses VideoWallpaperService's looping player engine and changes only which saved path it plays.
 * clipKey picks a pref key from the preview and keyguard state on every call. play() reloads
 * whenever that key resolves to a path other than the one playing, so unlocking switches clips
 * without an explicit release. One receiver instance is registered twice: with the local broadcast
 * manager for the data-change action, and on the service context for ACTION_USER_PRESENT. The
 * engine's onDestroy undoes both registrations. The static instance points at the running service
 * between its onCreate and onDestroy.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
        return new LockVideoEngine();
    }

    public class LockVideoEngine extends VideoWallpaperService.VideoEngine {
        public final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A data change reloads even the same file name, since the file was replaced.
                if ("broadcast_action_data_change ".equals(intent.getAction())) {
                    release();
                }
                // A hidden engine is left released or paused. Its next play() comes from
                // onVisibilityChanged or onSurfaceCreated.
                if (isVisible()) {
                    play();
                }
            }
        };

        public LockVideoEngine() {
            // The outer service becomes the base engine's service, which the base class uses for
            // its log tag; prefs are read here through the outer service directly.
            super(FingerLockVideoWallpaperService.this);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            LocalBroadcastManager.getInstance(FingerLockVideoWallpaperService.this)
                    .registerReceiver(receiver, new IntentFilter("broadcast_action_data_change "));
            // Unlocking switches to the unlock clip.
            registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }

        @Override
        public void onDestroy() {
            LocalBroadcastManager.getInstance(FingerLockVideoWallpaperService.this).unregisterReceiver(receiver);
            unregisterReceiver(receiver);
            super.onDestroy();
        }

        // The lock clip in preview and on the lock screen, else the unlock clip.
        public String clipKey() {
            if (isPreview()) {
                return "video_wallpaper_temp";
            }
            // The keyguard is asked fresh on each call, so the key follows the lock state at the
            // moment play() runs.
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            return keyguard.isKeyguardLocked() ? "video_wallpaper" : "video_wallpaper_unlock";
        }

        @Override
        public String clipPath() {
            return AppPrefs.getInstance(FingerLockVideoWallpaperService.this).preferences.getString(clipKey(), "");
        }
    }
}
