/*
 * Previews an animation package's lock-screen video and lets the user set it as a live wallpaper.
 * When the TextureView's surface becomes available, a MediaPlayer is created, and prepareVideo
 * loads the cached output_lock.mp4 into it and sizes the view to the video's aspect ratio. Two
 * seconds later an overlay slides up and fades out to reveal the video. The lifecycle callbacks
 * pause, restart or re-prepare the player and the animation. Tapping the set-wallpaper button
 * records the current live wallpaper, then runs the change directly or after a
 * battery-optimization dialog. A successful wallpaper result copies the preselected videos into
 * the select slots, saves their paths and broadcasts a data change.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.FingerLockVideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.lock.fingerprint.animation.live.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import ads.interstitial.InterstitialAdsHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ads.PreselectCleanupRunnable;
import app.ads.VideoAnimatorListener;
import androidx.activity.result.contract.ActivityResultContracts;
import helpers.FileHelper;
import prefs.AppPrefs;
import app.util.AppUtils;

/**
 * The activity is its own click and surface-texture listener, so the player, the animator and the
 * wallpaper snapshot below are shared by the lifecycle, click, surface and result callbacks.
 */
public class FingerAnimationVideoActivity extends BatteryOptimizationActivity implements View.OnClickListener, TextureView.SurfaceTextureListener{

    /**
     * Passed as the flag argument to the interstitial helper when back is pressed.
     */
    public static final int DEFAULT_FLAG = 0;


    /**
     * Registered as a field initializer, so it exists before the activity is created, which the
     * Activity Result API requires. Only the result code is passed on.
     */
    public ActivityResultLauncher<Intent> wallpaperLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            FingerAnimationVideoActivity.this.onWallpaperResult(result.getResultCode());
        }
    });

    /**
     * RESULT_OK applies the wallpaper at once. RESULT_CANCELED still counts as success when the
     * active live wallpaper is FingerLockVideoWallpaperService and differs from the snapshot taken
     * on click. For example, a null snapshot plus an active FingerLockVideoWallpaperService is
     * treated as set. If that service was already the snapshot, the class names match and nothing
     * happens. Other result codes are ignored.
     */
    private void onWallpaperResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            applyVideoWallpaper();
            FingerprintAnimationApplication.applyWallpaper(FingerprintAnimationApplication.typeSingle, pkg);
            Toast.makeText(this, "Animation Wallpaper Set Successfully.", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED) {
            // getWallpaperInfo returns null while a static wallpaper is in place; the cancel
            // branch then does nothing.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(FingerAnimationVideoActivity.this);
            WallpaperInfo activeWallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (activeWallpaperInfo != null) {
                if (currentWallpaperInfo != null) {
                    currentWallpaperInfo.getComponent().getClassName();
                }
                activeWallpaperInfo.getComponent().getClassName();
                // Treat it as set when our service replaced a different live wallpaper
                if ((currentWallpaperInfo == null ||
                        !currentWallpaperInfo.getComponent().getClassName().equals(activeWallpaperInfo.getComponent().getClassName()))
                                && activeWallpaperInfo.getComponent().getClassName().equals(FingerLockVideoWallpaperService.class.getCanonicalName())) {
                    // The same three steps as the RESULT_OK branch: copy and save the video paths,
                    // record the applied package, then confirm to the user.
                    applyVideoWallpaper();
                    FingerprintAnimationApplication.applyWallpaper(FingerprintAnimationApplication.typeSingle, pkg);
                    Toast.makeText(this, "Animation Wallpaper Set Successfully.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    public TextureView textureView;
    public RelativeLayout layoutImg1;
    public AnimatorSet animatorSet;
    public androidx.appcompat.app.AlertDialog confirmDialog;
    public MediaPlayer mediaPlayer;

    /**
     * Only read in onCreate, to check that the activity is still alive before building the
     * progress HUD.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Snapshot of the live wallpaper taken when the set-wallpaper button is tapped.
     * onWallpaperResult compares against it, and onDestroy clears it.
     */
    public WallpaperInfo currentWallpaperInfo;
    /**
     * Set by prepareVideo to the cached output_lock.mp4 path. The lock path is the one the preview
     * player loads.
     */
    public String tempLockPath;
    public String tempUnlockPath;
    public AppPrefs appPrefs;

    /**
     * Read from the "pkg" intent extra. The activity finishes in onCreate when it is absent.
     */
    public AnimationPkg pkg;

    /**
     * Returns the absolute path of the app cache directory and creates the directory if it is
     * missing. A failed mkdirs is only logged, and the path is returned either way.
     */
    public static String getCacheFolder(Context context) {
        File f = new File(context.getCacheDir().getAbsolutePath());
        if (!f.exists() &&
                !f.mkdirs()) {
            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
        }
        return f.getAbsolutePath();
    }

    /**
     * Copies inputPath/inputFile to outputPath/outputFile, creating the output directory first.
     * Any exception, including a missing source file, is logged and swallowed, so the caller
     * cannot tell whether the copy happened.
     */
    public static void copyFile(FingerAnimationVideoActivity activity, String inputPath, String inputFile, String outputPath, String outputFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath + "/" + inputFile);
            out = new FileOutputStream(outputPath + "/" + outputFile);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file. Writing exactly `read` bytes keeps the final partial
            // chunk from carrying stale buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * The old select files are deleted, the preselect pair is copied into them, their paths are
     * stored, and a local broadcast is sent. The preference keys point at the select paths even if
     * a copy failed.
     */
    public final void applyVideoWallpaper() {
        String cacheFolder = getCacheFolder(this);


        String lockTo = cacheFolder + "/select.mp4";
        String unlockTo = getCacheFolder(this) + "/select_unlock.mp4";
        // Old select files are removed first so the copies below start from empty files.
        if (FileHelper.exists(lockTo)) {
            new File(lockTo).delete();
        }
        if (FileHelper.exists(unlockTo)) {
            new File(unlockTo).delete();
        }

        // Copies the preselected pair into the select slots, keeping it for a later set.
        copyFile(this, cacheFolder, "preselect.mp4", cacheFolder, "select.mp4");
        copyFile(this, cacheFolder, "preselect_unlock.mp4", cacheFolder, "select_unlock.mp4");

        // commit writes synchronously, so both paths are stored before the broadcast below reaches
        // any listener that reads them.
        appPrefs.preferences.edit().putString("video_wallpaper", lockTo).commit();
        appPrefs.preferences.edit().putString("video_wallpaper_unlock", unlockTo).commit();
        // Receivers must register for this exact action string to be notified.
        Intent intent = new Intent("broadcast_action_data_change ");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    /**
     * Set only once onPrepared has started playback. onResume uses it to choose between restarting
     * the player and preparing again.
     */
    public boolean videoPrepared = false;

    /**
     * Stores both temp paths in preferences first, even when there is no player yet. onCreate
     * calls this before any surface exists, and onSurfaceTextureAvailable calls it again once a
     * player is bound. With no player, the early return also skips scheduling the overlay
     * animation.
     */
    public final void prepareVideo() {
        try {
            tempLockPath = getCacheFolder(this) + "/output_lock.mp4";
            tempUnlockPath = getCacheFolder(this) + "/output_unlock.mp4";
            appPrefs.preferences.edit().putString("video_wallpaper_temp", tempLockPath).commit();
            appPrefs.preferences.edit().putString("video_wallpaper_unlock_temp", tempUnlockPath).commit();
            if (mediaPlayer == null) return;
            Uri myUri = Uri.parse(tempLockPath);
            mediaPlayer.setDataSource(this, myUri);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("SplashPage", "Splash Page Start Video Prepared");

                    // Adjust the size of the video
                    // so it fits on the screen

                    float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                    int sWidth = textureView.getWidth();
                    int sHeight = textureView.getHeight();
                    float screenRatio = sWidth / (float) sHeight;
                    ViewGroup.LayoutParams lp = textureView.getLayoutParams();
                    // The view is fitted inside itself, keeping the video's ratio. Example: a
                    // 1920x1080 video (ratio 1.78) in a 1080x1920 view (ratio 0.5625) gives
                    // 1080x607. A 720x1600 video (ratio 0.45) in a 1080x2000 view (ratio 0.54)
                    // takes the else branch, giving 900x2000.
                    if (videoRatio > screenRatio) {
                        lp.width = sWidth;
                        lp.height = (int) (sWidth / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * sHeight);
                        lp.height = sHeight;
                    }
                    textureView.setLayoutParams(lp);


                    // Looping keeps the preview repeating. videoPrepared is set only after start,
                    // so onResume never restarts an unprepared player.
                    mp.setLooping(true);
                    mp.start();
                    videoPrepared = true;
                }
            });
            mediaPlayer.prepareAsync();

            // Starts the overlay animation two seconds later on the shared main handler. The
            // isFinishing check stops a run after the activity is closing, and each call with a
            // player schedules one more start.
            FingerprintAnimationApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        if (animatorSet != null) {
                            animatorSet.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation_video_detail);
        FingerprintAnimationApplication.incrementResumeCount();
        activityRef = new WeakReference<Activity>(this);
        findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.rl_photos).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getExtras may be null when the activity is launched without extras, leaving pkg null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pkg = (AnimationPkg) bundle.getSerializable("pkg");
        }
        appPrefs = AppPrefs.getInstance(this);
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            com.kaopiz.kprogresshud.KProgressHUD hud = new com.kaopiz.kprogresshud.KProgressHUD(activityRef.get());
            hud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setLabel("Loading Ads...");
            hud.setDimAmount(0.5f);
            hud.setCancellable(false);
            hud.setMaxProgress(100);
        }

        // Exits before any view setup that reads pkg fields.
        if (pkg == null) {
            finish();
            return;
        }

        ImageView img2 = findViewById(R.id.img_2);
        AppUtils.loadImage(this, pkg.full_img, img2, null);

        textureView = findViewById(R.id.videoView1);
        textureView.setSurfaceTextureListener(this);
        RelativeLayout rlPhotos = findViewById(R.id.rl_photos);
        // The photo area takes half the screen width and half the real screen height. For example,
        // a 1080x2340 screen gives 540x1170.
        int width = AppUtils.getScreenWidth(this) / 2;
        int height = AppUtils.getRealScreenHeight(this) / 2;
        rlPhotos.getLayoutParams().width = width;
        rlPhotos.getLayoutParams().height = height;

        // mediaPlayer is only created in onSurfaceTextureAvailable, so if no surface has been
        // delivered yet, this call only stores the temp paths.
        prepareVideo();

        layoutImg1 = findViewById(R.id.ll_img1);

        int screenHeight = AppUtils.getRealScreenHeight(this);
        // The overlay moves up by half the real screen height while fading from 1 to 0 over 1.5
        // seconds. For example, a 2340 px screen ends at a translation of -1170.
        int translateY = screenHeight / 2;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutImg1, View.TRANSLATION_Y, 0, -translateY).setDuration(1500);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(layoutImg1, View.ALPHA, 1, 0).setDuration(1500);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, objectAnimatorAlpha);
        animatorSet.addListener(new VideoAnimatorListener(this));
        new Thread(new PreselectCleanupRunnable(this)).start();

        Calendar now = Calendar.getInstance();
        System.out.println("Current time => " + now.getTime());

        Calendar displayTime = Calendar.getInstance();
        // The time is shown in 24-hour "HH:mm" format, and the day as weekday, month and day in
        // the device locale. The same day string fills both date views.
        String strDate = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(displayTime.getTime());
        String strDay = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(displayTime.getTime());
        ((TextView) findViewById(R.id.txt_time)).setText(strDate);
        ((TextView) findViewById(R.id.txt_date)).setText(strDay);
        ((TextView) findViewById(R.id.txt_date2)).setText(strDay);
        loadBanner(null);
    }



    @Override
    public void onDestroy() {
        // appPrefs is nulled here, so methods that write preferences must not run after destroy.
        super.onDestroy();
        appPrefs = null;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentWallpaperInfo = null;
    }

    /**
     * end() jumps the animation to its final values, leaving the overlay hidden rather than frozen
     * mid-slide. Exceptions from pausing are swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            try {
                if (animatorSet != null) {
                    animatorSet.end();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A prepared player restarts together with the overlay animation. An unprepared player
     * triggers prepareVideo again. With no player yet, nothing happens here, and the surface
     * callback prepares the video later.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(mediaPlayer != null) {
                if (videoPrepared) {
                    mediaPlayer.start();
                    try {
                        if (animatorSet != null) {
                            animatorSet.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    prepareVideo();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * super is not called, so leaving the screen on back is handed entirely to the interstitial
     * helper.
     */
    @Override
    public void onBackPressed() {
        InterstitialAdsHelper.showInterstitialIgnoringIntent(FingerAnimationVideoActivity.this, null, DEFAULT_FLAG, true, true);
    }

    /**
     * Only the set-wallpaper button is handled. The wallpaper snapshot is taken before any change
     * so that onWallpaperResult can detect a change made through the picker. powerManager,
     * pendingCallback and showBatteryDialog come from BatteryOptimizationActivity. If the app
     * already ignores battery optimizations, the change is applied with true. Otherwise the
     * handler is kept as the pending callback while the dialog is shown. Any exception falls back
     * to applying with false.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_set_wallpaper) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                currentWallpaperInfo = wallpaperManager.getWallpaperInfo();
            } catch (Exception e) {

            }
            final WallpaperChangeHandler wallpaperChangeHandler = new WallpaperChangeHandler(this);
            try {
                if (powerManager == null) {
                    powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                }
                boolean ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
                if (ignoringBatteryOptimizations) {
                    wallpaperChangeHandler.applyWallpaperChange(ignoringBatteryOptimizations);
                } else {
                    pendingCallback = wallpaperChangeHandler;
                    showBatteryDialog(wallpaperChangeHandler);
                }
            } catch (Exception e) {
                wallpaperChangeHandler.applyWallpaperChange(false);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // A new player is bound to each new surface, and prepareVideo then loads the temp lock
            // video into it. The player of an earlier surface is released first.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // The Surface wraps the TextureView's SurfaceTexture, so decoded frames are drawn into
            // the view.
            mediaPlayer.setSurface(new Surface(surface));
            prepareVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size changes are not handled. The view's layout size is only computed in onPrepared.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture; a new one comes to
        // onSurfaceTextureAvailable.
        return true;
    }

    /**
     * Per-frame updates need no handling.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
