/*
 * Shows one animation package as a muted, looping video and lets the user set it as the live
 * wallpaper or mark it as a favorite. onCreate reads the package from the "pkg" extra, records the
 * active wallpaper and calls downloadVideo. downloadVideo plays an existing cached file, or
 * downloads it with Pump while a progress HUD shows the percentage. A failed download goes through
 * prepareRetry, which deletes the partial task and file before downloading again; retryCount ends
 * the loop after two failures. The wallpaper button opens either the system live-wallpaper
 * chooser, whose result onActivityResult checks, or a confirmation dialog.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.ExoPlayerModule.VideoWallpaperService;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.AnalyticsHelper;

import app.lock.fingerprint.animation.live.R;

import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import app.ads.WallDialogButtonRefresher;
import app.ads.WallDialogDismissListener;
import app.ads.WallpaperSetClickListener;
import ads.interstitial.InterstitialAdsHelper;
import prefs.AppPrefs;
import app.storage.AnimationDbHelper;
import android.view.ContextThemeWrapper;
import app.util.AppUtils;

public class LiveWallpaperDetailActivity extends BatteryOptimizationActivity
        implements View.OnClickListener {

    /**
     * Package being shown, read in onCreate. Its image id names the cached file, and its
     * fourk_video_path is both the download URL and the Pump task id.
     */
    public AnimationPkg animationPkg;

    /**
     * Weak reference to this activity; onCreate uses it only to build the progress HUD.
     */
    public WeakReference<Activity> screenRef;
    public KProgressHUD progressHud;
    public AppPrefs prefs;
    /**
     * Absolute path of the cached video, <cache dir>/<imgId>.mp4. It is set by downloadVideo or
     * playVideo and cleared in onDestroy.
     */
    public String videoPath;

    public VideoView videoView;

    /**
     * Static, so it is shared by every instance. It is set true when the wallpaper is applied, and
     * onBackPressed reads it to choose the ad path.
     */
    public static boolean isWallpaperSet = false;
    public View bottomButtons;
    public ImageView bannerImage;
    /**
     * Wallpaper that was active when onCreate ran. It is null for a static wallpaper or when the
     * lookup threw, and it is compared later to tell whether VideoWallpaperService was newly set.
     */
    public WallpaperInfo wallpaperInfo;
    public boolean isFavorite = false;
    public AnimationDbHelper favoriteManager;
    /**
     * Number of failed downloads; onFailed raises it, and the screen closes once it reaches 2.
     */
    public int retryCount = 0;
    public AlertDialog alertDialog;
    /**
     * True once playVideo has run. Until then, the file at videoPath is treated as incomplete and
     * is deleted on retry or destroy.
     */
    public boolean videoReady;

    /**
     * Returns the app cache directory's absolute path and tries to create the directory if it is
     * absent. A failed mkdirs is only logged, so callers still get the path.
     */
    public static String getCacheDirPath(final Context context) {
        final File cacheFolder = new File(context.getCacheDir().getAbsolutePath());
        if (!cacheFolder.exists() && !cacheFolder.mkdirs()) {
            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
        }
        return cacheFolder.getAbsolutePath();
    }

    // Clears any partial download and starts the download again
    public static void prepareRetry(LiveWallpaperDetailActivity activity) {
        Objects.requireNonNull(activity);

        try {

            // With no network, the screen closes instead of retrying, so a failure while offline
            // ends the activity.
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "Network not available", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }

            // Only a file that never reached playVideo is deleted; a file that has played is kept.
            if (!activity.videoReady) {
                Pump.deleteById(activity.animationPkg.fourk_video_path);
                File f = new File(activity.videoPath);
                if (f.exists()) {
                    f.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if the cleanup threw. If the file then still exists, downloadVideo plays
        // it instead of downloading again.
        activity.downloadVideo();
    }

    public void downloadVideo() {

        // Guard for calls made after two failures; onFailed applies the same limit before it calls
        // prepareRetry.
        if (retryCount >= 2) {
            AppUtils.showToastWithDuration(LiveWallpaperDetailActivity.this,
                    "Error in downloading Live " + "Wallpaper", false);
            finish();
            return;
        }

        final String folderPath = getCacheDirPath(this);
        // Example: image id "42" gives <cache>/42.mp4. playVideo rebuilds the same name, so both
        // find the same file.
        videoPath = folderPath + "/" + animationPkg.getImgId() + ".mp4";
        try {

            File playFile = new File(videoPath);
            // An existing file is taken as complete and played without a download. prepareRetry
            // and onDestroy remove unplayed files, and that keeps this check valid.
            if (playFile.exists()) {
                playVideo();
                return;
            }

            // show progress
            progressHud.show();
            // Shows 5 of 100 on the bar before the first onProgress call arrives.
            progressHud.setProgress(5);
            findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

            String VIDEO_LINK = animationPkg.fourk_video_path;

            // Configures Pump with at most two concurrent tasks and a minimum usable storage of
            // 10240.
            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240).build();
            // The task's id is its URL, by which prepareRetry and onDestroy remove it.
            Pump.newRequest(VIDEO_LINK, videoPath).listener(new DownloadListener() {

                @Override
                public void onSuccess() {
                    try {

                        // The listener can fire after the user has left. isFinishing stops it from
                        // touching the HUD and starting playback on a closing screen.
                        if (!isFinishing()) {
                            progressHud.dismiss();
                            findViewById(R.id.rl_progress).setVisibility(View.GONE);
                            playVideo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed() {

                    try {
                        progressHud.dismiss();
                        // The first failure leads to prepareRetry and a fresh download; the second
                        // shows an error and closes the screen.
                        retryCount++;
                        if (retryCount >= 2) {
                            AppUtils.showToastWithDuration(LiveWallpaperDetailActivity.this,
                                    "Error in downloading Live Wallpaper", false);
                            finish();
                            return;
                        }

                        prepareRetry(LiveWallpaperDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(int progress) {
                    try {
                        // The value goes straight to the HUD, whose maximum was set to 100 in
                        // onCreate.
                        progressHud.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(this, "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Hides the status bar in sticky immersive mode. onCreate's visibility listener and onResume
     * call this again when the bars return.
     */
    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions =
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public final void playVideo() {

        // Set first, so onDestroy and prepareRetry keep the file even if a later step throws.
        videoReady = true;

        try {
            findViewById(R.id.rl_progress).setVisibility(View.GONE);
            findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
            findViewById(R.id.llBottomButtons).setVisibility(View.VISIBLE);

            bannerImage.setVisibility(View.GONE);
            videoView = findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);

            // Rebuilds the cache path when it is unset, using the same rule as downloadVideo.
            if (TextUtils.isEmpty(videoPath)) {
                final String folderPath = getCacheDirPath(this);
                videoPath = folderPath + "/" + animationPkg.getImgId() + ".mp4";
            }

            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // No audio focus is requested, so sound from other apps is not interrupted by the
                // muted preview.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {

                    mp.setVolume(0f, 0f);
                    mp.setLooping(true);
                    try {
                        // Zero sizes are skipped, which avoids dividing by zero.
                        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                            final float videoProportion =
                                    (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                            final float screenProportion = (float) videoView.getWidth() /
                                    (float) videoView.getHeight();
                            // Stretches the view so the video fills it and the overflow is
                            // cropped. Example: a 1080x1920 video (0.5625) in a 1080x2160 view
                            // (0.5) gives 1.125, so the width is scaled by 1.125. A ratio of 0.8
                            // would instead scale the height by 1.25.
                            final float scale = videoProportion / screenProportion;

                            if (scale >= 1f) {
                                videoView.setScaleX(scale);
                            } else {
                                videoView.setScaleY(1f / scale);
                            }

                        }
                    } catch (Exception | Error exception) {
                    }

                }
            });
            videoView.start();

            // commit writes synchronously, so the path is stored under this key before playback
            // setup finishes.
            prefs.preferences.edit().putString("fourk_video_live_wallpaper_temp", videoPath).commit();

            loadBanner(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK means the chooser applied the wallpaper. The path is saved, and the package is
        // applied with typeDouble.
        if (resultCode == RESULT_OK) {
            isWallpaperSet = true;
            prefs.saveWallpaperPath(videoPath);
            AnalyticsHelper.logEvent("VideoWallpaperDetail", "Action", "Set");

            FingerprintAnimationApplication.applyWallpaper(FingerprintAnimationApplication.typeDouble,
                    animationPkg);
            Toast.makeText(this, "Wallpaper Set successfully.", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED) {
            // See if the active wallpaper is now our live wallpaper
            WallpaperInfo newWallpaper =
                    WallpaperManager.getInstance(this).getWallpaperInfo();
            if (newWallpaper == null) {
                return; // No live wallpaper is active
            }

            // Passes when the active class is VideoWallpaperService and either no wallpaper was
            // recorded in onCreate or the recorded one is a different class.
            if ((wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(
                    newWallpaper.getComponent().getClassName()))
                    && newWallpaper.getComponent().getClassName().
                    equals(VideoWallpaperService.class.getCanonicalName())) {
                prefs.saveWallpaperPath(videoPath);
                isWallpaperSet = true;
                AnalyticsHelper.logEvent("VideoWallpaperDetail", "Action", "Set");

                FingerprintAnimationApplication.applyWallpaper(
                        FingerprintAnimationApplication.typeDouble, animationPkg);

                Toast.makeText(this, "Wallpaper Set successfully.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The preference is read as a string and is empty if absent. Once a wallpaper has been
        // set, "1" is passed to isTrue instead of the preference value.
        String interstitalAdEverytimeStr = prefs.preferences.
                getString("video_back_press_ads_everytime", "");
        if (AppUtils.isTrue(isWallpaperSet ? "1" : interstitalAdEverytimeStr)) {

            // When an ad is ready, the click counter and lastAdShownMillis are reset before the ad
            // is shown with finishing enabled.
            if (InterstitialAdsHelper.getInstance(LiveWallpaperDetailActivity.this).isAdReady()) {
                InterstitialAdsHelper.resetAdClick();
                InterstitialAdsHelper.lastAdShownMillis = 0;
                InterstitialAdsHelper.getInstance(LiveWallpaperDetailActivity.this)
                        .showAdOrRedirect(LiveWallpaperDetailActivity.this, null, true, true);
            } else {

                if (InterstitialAdsHelper.getInstance(LiveWallpaperDetailActivity.this).isAdReady()) {
                    InterstitialAdsHelper.increaseClick();
                }

                finish();
            }
        } else {
            // Otherwise the helper's showInterstitialIgnoringIntent handles leaving the screen,
            // with a null intent; finish is not called directly here.
            InterstitialAdsHelper
                    .showInterstitialIgnoringIntent(LiveWallpaperDetailActivity.this, null, 0, true
                            , true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivFavorite:
                if (isFavorite) {
                    // removeFavorite's result is negated. A successful removal leaves isFavorite
                    // false, and a failed one keeps it true; addFavorite's result is used as it
                    // is.
                    isFavorite = !favoriteManager.removeFavorite(LiveWallpaperDetailActivity.this
                            , animationPkg);
                } else {
                    isFavorite = favoriteManager.addFavorite(LiveWallpaperDetailActivity.this,
                            animationPkg);
                }

                ImageView imageView = findViewById(R.id.ivFavorite);
                if (isFavorite) {
                    imageView.setImageResource(R.drawable.ic_selected_favorite);
                } else {
                    imageView.setImageResource(R.drawable.ic_unselected_favorite);
                }
                break;
            case R.id.fab_set_wallpaper:

                // The chooser opens only when the wallpaper recorded in onCreate is not
                // VideoWallpaperService and no service instance exists. Otherwise a confirmation
                // dialog appears, and its listeners receive this activity.
                boolean openPicker = wallpaperInfo == null ||
                        !wallpaperInfo.getComponent().getClassName().equals
                                (VideoWallpaperService.class.getCanonicalName());

                openPicker = openPicker && VideoWallpaperService.instance == null;

                if (openPicker) {// set wallpaper

                    try {
                        Intent intent =
                                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(this, VideoWallpaperService.class));
                        // The outcome arrives in onActivityResult.
                        startActivityForResult(intent, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// open dialog

                    try {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(new ContextThemeWrapper(this,
                                        R.style.AlertDialogCustom));
                        WallpaperSetClickListener wallpaperSetClickListener =
                                new WallpaperSetClickListener(this);
                        builder.setPositiveButton("OK", wallpaperSetClickListener);
                        WallDialogDismissListener wallDialogDismissListener =
                                new WallDialogDismissListener(this);
                        builder.setNegativeButton("Cancel", wallDialogDismissListener);
                        alertDialog = builder.create();
                        alertDialog.setMessage("Are you sure want to change Live Wallpaper?");
                        alertDialog.setCancelable(true);

                        alertDialog.setOnShowListener(new WallDialogButtonRefresher(this));
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_detail);

        favoriteManager = new AnimationDbHelper(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        screenRef = new WeakReference<Activity>(this);
        findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.rl_photos).setOnClickListener(this);

        findViewById(R.id.ivFavorite).setOnClickListener(this);

        // On a fresh launch the static flag is cleared. On recreation from saved state it keeps
        // its value.
        if (savedInstanceState == null)
            isWallpaperSet = false;

        bottomButtons = findViewById(R.id.llBottomButtons);
        // The bottom buttons stay hidden until playVideo shows them.
        bottomButtons.setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            animationPkg = (AnimationPkg) extras.getSerializable("pkg");
        }
        prefs = AppPrefs.getInstance(getApplicationContext());
        try {
            // Any failure here leaves wallpaperInfo null, and the set-wallpaper button treats that
            // as no live wallpaper being active.
            wallpaperInfo =
                    WallpaperManager.getInstance(this)
                            .getWallpaperInfo();
        } catch (Exception e) {

        }

        if (screenRef != null && screenRef.get() != null && !screenRef.get().isFinishing()) {
            progressHud = new KProgressHUD(screenRef.get()).setStyle(KProgressHUD.Style
                    .BAR_DETERMINATE)
                    .setLabel("Downloading").setCancellable(false).setMaxProgress(100);
        }

        bannerImage = findViewById(R.id.img_banner);

        // Without a package the screen closes. This check comes before any use of animationPkg.
        if (animationPkg == null) {
            finish();
            return;
        }

        // Download or playback starts only when the image id is non-empty, because that id names
        // the cached file.
        if (!TextUtils.isEmpty(animationPkg.getImgId())) {
            downloadVideo();
        }

        AnalyticsHelper.logEvent("VideoWallpaperDetail", "Action", "Open");

        if (!isFinishing()) {
            if (favoriteManager != null) {
                isFavorite = favoriteManager.isFavorite(animationPkg);

                ImageView imageView = findViewById(R.id.ivFavorite);
                if (isFavorite) {
                    imageView.setImageResource(R.drawable.ic_selected_favorite);
                } else {
                    imageView.setImageResource(R.drawable.ic_unselected_favorite);
                }
            }
        }

        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // Hides the bars again only when the fullscreen flag was cleared.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    hideSystemUi();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs = null;
        bannerImage = null;
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = null;
        try {
            // A video that never reached playback is treated as partial. Its download task and
            // file are removed, so a later visit downloads it fresh.
            if (!videoReady) {
                Pump.deleteById(animationPkg.fourk_video_path);
                File f = new File(videoPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoPath = null;

        try {
            if (videoView != null) {
                // Stops playback and clears the URI so the view releases its player.
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wallpaperInfo = null;

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (videoView != null) {
                // Only pauses playback; onResume restarts it through playVideo.
                videoView.pause();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        try {
            if (videoView != null) {
                // playVideo reloads the same file and reapplies the listeners and scaling.
                // videoView is non-null only after the first playVideo, so nothing runs here while
                // a download is pending.
                playVideo();
            }
        } catch (Exception e) {
        }

    }

}
