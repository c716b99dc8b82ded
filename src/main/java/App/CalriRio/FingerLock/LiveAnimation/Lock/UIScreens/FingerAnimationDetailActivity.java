/*
 * Places one fingerprint animation over a wallpaper and turns the user's placement into a rendered
 * video. On create it clears cached outputs and either downloads the animation video with Pump or
 * reuses it on a restored instance. It then previews the video as a GIF thumbnail or a looping
 * VideoView over the Glide-loaded wallpaper. Two seek bars move and scale the preview container;
 * the scale button bakes them into even pixel sizes for an FFmpeg scale job. runOverlayProcess
 * keys out the scaled clip's black and overlays it on the wallpaper; the static currentPkg and the
 * scaledWidth, scaledHeight, initialY, cancelProcess and processId fields carry state between
 * these steps.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.lock.fingerprint.animation.live.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

import ads.interstitial.InterstitialAdsHelper;

import base.BaseActivity;

import app.ads.CancelFfmpegListener;
import app.ads.DetailActionListener;
import app.ads.DetailFfmpegCallback;
import app.ads.DetailFfmpegStepCallback;
import app.ads.FingerAnimationGifLoadListener;
import app.ads.FingerAnimationLayoutRunnable;
import app.ads.FingerAnimationRestoreRunnable;

import commands.CommandBuilder;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dialog.FirstOptionClickListener;
import app.dialog.CancelClickListener;
import app.dialog.ChoiceDialogHolder;
import app.dialog.SheetShowListener;
import app.dialog.SecondOptionClickListener;
import app.dialog.ProgressWaitDialog;
import app.dialog.PromptDialogHolder;
import app.dialog.CancelButtonClickListener;
import app.dialog.CancelDialogClickListener;
import app.dialog.UnlockNowClickListener;

import com.arthenica.mobileffmpeg.FFmpeg;

import helpers.FileHelper;

import picker.ImagePickerBuilder;

import provider.ImageProvider;

import prefs.AppPrefs;

import app.util.AppUtils;

public class FingerAnimationDetailActivity extends BaseActivity {

    /**
     * Static, so helper callbacks and the next screen can reach the package. The intent extra in
     * onCreate sets it, the wallpaper picker result replaces it, and a gallery or camera pick
     * overwrites its full_img.
     */
    public static AnimationPkg currentPkg;

    // Real display height, read through reflection
    public static int getScreenHeight(Context context) {
        // Stays 0 when the window service or the reflective getRealMetrics call fails, so callers
        // such as the Glide size override may receive a zero height.
        int screenHeight = 0;
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            try {
                // getRealMetrics reports the whole display including system bar areas, which suits
                // the full-screen wallpaper.
                Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(defaultDisplay, displayMetrics);
                screenHeight = displayMetrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
        return screenHeight;
    }



    /**
     * True when onCreate receives a saved bundle. It decides whether an already downloaded video
     * is kept and reused instead of being deleted and fetched again.
     */
    public boolean hasSavedState = false;
    public String wallpaperUrl = "";
    public ImageView lockIcon;
    public RealtimeBlurView blurView;
    public TextView positionLabel;
    public RelativeLayout videoContainer;
    /**
     * Pixel size of the preview container after its view scale, rounded up to even numbers by the
     * scale button. runOverlayProcess reads them, and a non-positive height makes it measure the
     * scaled clip instead.
     */
    public int scaledWidth;
    public int scaledHeight;
    /**
     * -1 means the container's unmoved Y has not been captured yet. updateVerticalPosition
     * captures it once and adds the seek bar progress to it.
     */
    public float initialY = -1;
    public CheckBox previewCheck;
    public String videoUrl = "";

    public ProgressWaitDialog waitDialog;
    /**
     * Id returned by FFmpeg.executeAsync for the latest scale or overlay run; -1 before any run
     * has started.
     */
    public long processId = -1;
    /**
     * Cleared in onDestroy, so code that reaches the activity through it must check for null.
     */
    public WeakReference<Activity> activityRef;
    public VideoView videoView;
    public ProgressBar gifLoader;
    public ImageView gifView;
    /**
     * Counts failed downloads reported by onFailed; reaching 2 ends the screen.
     */
    public int retryCount = 0;
    public SeekBar verticalSeekBar;
    public SeekBar scaleSeekBar;
    public KProgressHUD downloadHud;
    public String localVideoPath;
    /**
     * Reset to false by the scale button and checked just before each FFmpeg launch, so once it is
     * set the next launch is skipped.
     */
    public boolean cancelProcess = false;
    public AppPrefs prefs;
    public KProgressHUD waitHud;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            boolean isHandled;
            // Every branch below applies a top padding of 0, so the cutout inset is read but does
            // not change the result. The try keeps a failing insets lookup from escaping the
            // window attach.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getWindow() != null
                    && getWindow().getDecorView() != null
                    && getWindow().getDecorView().getRootWindowInsets() != null
                    && getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                int safeInsetTop = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                isHandled = true;
                if (safeInsetTop > 0) {
                    applyTopPadding(0);
                } else {
                    applyTopPadding(0);
                }
            } else {
                isHandled = false;
            }
            if (!isHandled) {
                applyTopPadding(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void applyTopPadding(int paddingPx) {
        if (!isFinishing()) {
            final RelativeLayout topLayout = findViewById(R.id.rlTop);
            // Posting defers the padding until the top bar has been laid out. Finishing is checked
            // again inside because the activity can finish between the post and the run.
            topLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        AppUtils.getStatusBarHeight(FingerAnimationDetailActivity.this);
                        topLayout.setPadding(0, paddingPx, 0, 0);
                    } catch (Exception unused) {}
                }
            });
        }
    }

    /**
     * Starts the animation preview. Packages with a transparent GIF thumbnail show it in gifView
     * with a spinner and hide the video; the others play the downloaded local video in a loop. The
     * settings panel is made visible first, so the controls appear in both cases.
     */
    public final void showPreview() {
        findViewById(R.id.llSettings).setVisibility(View.VISIBLE);
        String localVideoPath = AppUtils.getLocalFilePath(FingerAnimationDetailActivity.this,videoUrl);
        if (!AppUtils.isNullOrBlank(currentPkg.getTrans_thumb_img_gif())) {
            if (currentPkg != null
                    && !FingerAnimationDetailActivity.this.isFinishing()
                    && !AppUtils.isNullOrBlank(currentPkg.getTrans_thumb_img_gif())) {
                FingerAnimationDetailActivity.this.gifLoader.setVisibility(View.VISIBLE);
                AppUtils.loadGifImage(FingerAnimationDetailActivity.this, currentPkg.getTrans_thumb_img_gif(), gifView, new FingerAnimationGifLoadListener(FingerAnimationDetailActivity.this));
            }
            videoView.setVisibility(View.INVISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            gifLoader.setVisibility(View.GONE);
            // Plays from the local path that startDownload fills. The callers reach this branch
            // only after a download succeeded or after checking that the file exists.
            videoView.setVideoURI(Uri.parse(localVideoPath));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Looping is set on the prepared MediaPlayer because VideoView has no looping
                    // option of its own.
                    mediaPlayer.setLooping(true);
                    videoView.start();
                }
            });
        }

    }

    // Overlays the scaled animation on the wallpaper, keying out its black background
    public static void runOverlayProcess(FingerAnimationDetailActivity detailActivity) {
        int screenWidth = AppUtils.getScreenWidth(detailActivity);
        String lockVideoSavePath = AppUtils.getCacheDirPath(detailActivity) + "/output_lock.mp4";
        // Removes an earlier output_lock.mp4 so the run never meets an existing output file.
        if (FileHelper.exists(lockVideoSavePath)) {
            new File(lockVideoSavePath).delete();
        }
        String inputVideoPath = AppUtils.getCacheDirPath(detailActivity) + "/scale_animation.mp4";
        // 400 is the fallback width. When no scale size was recorded, the code tries to read the
        // width from the scaled clip with Movie. If decoding throws or returns null, the resulting
        // exception is swallowed and 400 stays.
        int videoWidth = 400;
        if (detailActivity.scaledHeight <= 0) {
            try (FileInputStream scaledStream = new FileInputStream(new File(inputVideoPath))) {
                Movie movie = Movie.decodeStream(scaledStream);
                videoWidth = movie.width();
            } catch (Exception ignored) {}
        }else {
            videoWidth = detailActivity.scaledWidth;
        }

        int overlayY;
        int overlayX;
        int videoY = (int) detailActivity.videoContainer.getY();
        // View scaling keeps the layout Y and grows the content around its pivot, which defaults
        // to the centre, so the visible top sits half the extra height higher. For example, a 500
        // px container scaled to 750 moves its top up by (750 - 500) / 2 = 125.
        if (detailActivity.initialY > 0.0f) {
            videoY -= (detailActivity.scaledHeight - detailActivity.videoContainer.getHeight()) / 2;
        }
        // Centres the clip horizontally. On a 1080 px wide screen a 450 px clip gives 540 - 225 =
        // 315, which is rounded up to 316 below.
        overlayX = (screenWidth / 2) - (videoWidth / 2);
        // The encoder needs even offsets
        if ((videoY) % 2 != 0) {
            // Odd values are bumped up by one pixel and never down; a Y of 701 becomes 702.
            overlayY = videoY + 1;
        } else {
            overlayY = videoY;
        }
        if (overlayX % 2 != 0) {
            overlayX++;
        }
        String inputImgPath = AppUtils.getLocalFilePath(detailActivity,detailActivity.wallpaperUrl);
        StringBuilder stringBuilder = new StringBuilder();
        // Input 0 is the wallpaper and input 1 is the scaled clip; the filter refers to them as
        // [0:v] and [1:v].
        stringBuilder.append("-i ");
        stringBuilder.append(inputImgPath);
        stringBuilder.append(" -i ");
        stringBuilder.append(inputVideoPath);
        // colorkey makes pixels near black in the clip transparent, with similarity and blend both
        // 0.2. overlay then draws the keyed result onto the wallpaper frame at the offsets
        // appended next.
        stringBuilder.append(" -filter_complex [1:v]colorkey=0x000000:0.2:0.2:[ckout];[0:v][ckout]overlay=");
        CommandBuilder.appendCoordinates(stringBuilder, overlayX, ":", overlayY, " ");
        stringBuilder.append(lockVideoSavePath);
        // Arguments are separated by splitting on single spaces, so neither input path nor the
        // output path may contain a space.
        String[] split = stringBuilder.toString().split(" ");
        if (detailActivity.cancelProcess) {
            Log.d("hello", "CancelProcess true");
            return;
        }
        // The dialog shows 33% here, placing the overlay after the scale step, which starts the
        // dialog at 0%.
        detailActivity.updateProgressText("33%");
        // Runs asynchronously. processId receives this run's id, and DetailFfmpegStepCallback gets
        // the activity together with the argument array.
        detailActivity.processId = FFmpeg.executeAsync(split, new DetailFfmpegStepCallback(detailActivity,split));
    }

    /**
     * Downloads the animation video to its local path, replacing any old copy, and reports
     * progress in downloadHud. Failures loop through retryDownload back into this method. The
     * retryCount check at the top ends the screen with a toast once two attempts have failed.
     */
    public void startDownload() {
        if (this.retryCount >= 2) {
            AppUtils.showToastWithDuration(this, "Error in downloading Live Wallpaper", false);
            finish();
            return;
        }
        localVideoPath = AppUtils.getLocalFilePath(FingerAnimationDetailActivity.this,videoUrl);
        try {
            File file = new File(localVideoPath);
            // Each attempt starts without an earlier copy at the target path.
            if (file.exists()) {
                file.delete();
            }
            downloadHud.show();
            // Shows 5% at once, so the bar is not empty before the first progress callback
            // arrives.
            downloadHud.setProgress(5);
            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240L).build();
            Pump.newRequest(this.videoUrl, this.localVideoPath).listener(new DownloadListener() {
                @Override
                public void onSuccess() {
                    try {
                        if (!FingerAnimationDetailActivity.this.isFinishing()) {
                            FingerAnimationDetailActivity.this.downloadHud.dismiss();
                            FingerAnimationDetailActivity.this.showPreview();
                            if (videoContainer != null) {
                                // Posted with a 100 ms delay on the container, so the restore
                                // runnable runs after the preview changes made just above.
                                videoContainer.postDelayed(new FingerAnimationRestoreRunnable(FingerAnimationDetailActivity.this), 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int percentage) {
                    try {
                        downloadHud.setProgress(percentage);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailed() {
                    try {
                        downloadHud.dismiss();
                        // Trace: the first failure makes the count 1 and retries; a second failure
                        // makes it 2 and finishes the screen. Pump's setRetry(3, 200) is
                        // configured on each request, separately from this count.
                        retryCount++;
                        if (retryCount >= 2) {
                            AppUtils.showToastWithDuration(FingerAnimationDetailActivity.this, "Error in downloading Live Wallpaper", false);
                            FingerAnimationDetailActivity.this.finish();
                            return;
                        }
                        retryDownload(FingerAnimationDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(this, "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Loads the wallpaper as a bitmap sized to the real screen. It skips Glide's disk and memory
     * caches, so a changed URL or a picked image is always decoded anew. The ready bitmap is
     * handed to ImageLoadRunnable on the UI thread. submit() runs the request without a view
     * target, so Glide itself draws nothing into imageView.
     */
    public final void loadBackgroundImage(String imageUrl, final ImageView imageView) {

        int screenHeight = getScreenHeight(this);
        int screenWidth = AppUtils.getScreenWidth(this);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .override(screenWidth, screenHeight))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        requestBuilder.listener(new ImageLoadCallback(this, imageView, imageUrl) {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling; no error
                        // is shown here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (bitmap != null) {
                            try {
                                // Both Exception and Error are caught, so a failure such as
                                // running out of memory while posting the bitmap does not crash
                                // the screen.
                                runOnUiThread(new ImageLoadRunnable(this, bitmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error e2) {
                                e2.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
        requestBuilder.submit();
    }

    /**
     * The wallpaper load listener with what ImageLoadRunnable needs: the screen, the view to fill
     * and the image URL whose file name the snapshot is saved under.
     */
    public abstract static class ImageLoadCallback implements RequestListener<Bitmap> {
        public final FingerAnimationDetailActivity activity;
        public final ImageView targetView;
        /**
         * Holds the full image URL passed by loadBackgroundImage, not a bare name.
         */
        public final String fileName;

        public ImageLoadCallback(FingerAnimationDetailActivity activity, ImageView targetView, String fileName) {
            this.activity = activity;
            this.targetView = targetView;
            this.fileName = fileName;
        }
    }

    /**
     * Makes another download attempt after a failure. When offline it finishes the screen.
     * Otherwise it clears Pump's entry for the "live" id and the partial file, then calls
     * startDownload, whose retryCount check bounds the loop.
     */
    public static void retryDownload(FingerAnimationDetailActivity detailActivity) {
        try {
            if (!AppUtils.isNetworkAvailable(detailActivity)) {
                Toast.makeText(detailActivity, "Network not available", Toast.LENGTH_SHORT).show();
                detailActivity.finish();
                return;
            }
            Pump.deleteById("live");
            File file = new File(detailActivity.localVideoPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the cleanup throws, so a cleanup failure still leads to a new attempt.
        detailActivity.startDownload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_detail);

        previewCheck = findViewById(R.id.cbPreview);
        activityRef = new WeakReference<Activity>(this);
        FingerprintAnimationApplication.incrementResumeCount();
        hasSavedState = savedInstanceState != null;

        lockIcon = findViewById(R.id.ivLock);
        positionLabel = findViewById(R.id.tvSeekBarVerticlePosition);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the full-screen preview extend into the cutout area on short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }


        prefs = AppPrefs.getInstance(FingerAnimationDetailActivity.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("pkg")) {
            currentPkg = (AnimationPkg) extras.getSerializable("pkg");
            wallpaperUrl = currentPkg.full_img;
            videoUrl = currentPkg.video_path;
            localVideoPath = AppUtils.getLocalFilePath(this,videoUrl);
            // A fresh start deletes any previously downloaded video, so the video is always
            // fetched again. A restored instance keeps the video for reuse further down.
            if (!hasSavedState && !AppUtils.isNullOrBlank(localVideoPath)) {
                File fileVideo = new File(localVideoPath);
                if (fileVideo.exists())
                    fileVideo.delete();
            }
            String scaleAnimationPath = AppUtils.getCacheDirPath(this)
                    + "/scale_animation.mp4";

            // The scaled clip and both rendered outputs are removed, so nothing from an earlier
            // package reaches the later steps.
            if (FileHelper.exists(scaleAnimationPath)) {
                new File(scaleAnimationPath).delete();
            }

            String outputLockPath = AppUtils.getCacheDirPath(this)
                    + "/output_lock.mp4";

            if (FileHelper.exists(outputLockPath)) {
                new File(outputLockPath).delete();
            }

            String outputUnlockPath = AppUtils.getCacheDirPath(this)
                    + "/output_unlock.mp4";

            if (FileHelper.exists(outputUnlockPath)) {
                new File(outputUnlockPath).delete();
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOrUncheck();
            }
        });

        findViewById(R.id.btnOverlapClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the overlay directly. It expects scale_animation.mp4 and the scaled size
                // from the scale button to exist already.
                runOverlayProcess(FingerAnimationDetailActivity.this);
            }
        });

        // Scale button
        findViewById(R.id.btnScaleGIFButtonClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the seek bar positions and bakes the container's view scale into an even
                // pixel size. It then shows the wait dialog and starts FFmpeg scaling the
                // downloaded video into scale_animation.mp4.
                cancelProcess = false;

                FileHelper.putInt(prefs.preferences, "last_saved_y_position", verticalSeekBar.getProgress());
                FileHelper.putInt(prefs.preferences, "last_saved_scale_position", scaleSeekBar.getProgress());

                scaledWidth = videoContainer.getWidth();
                scaledHeight = videoContainer.getHeight();
                float scaleX = videoContainer.getScaleX();
                float scaleY = videoContainer.getScaleY();

                if (scaleX > 0) {
                    // Compound assignment multiplies in float and truncates back to int. A 333 px
                    // height at scale 1.5 gives 499.5, kept as 499, then rounded up to 500 below.
                    // Only scaleX is tested; updateScale sets both axes to the same value.
                    scaledHeight *= scaleY;
                    scaledWidth *= scaleX;
                }

                if (scaledHeight % 2 != 0) {
                    scaledHeight++;
                }

                if (scaledWidth % 2 != 0) {
                    scaledWidth++;
                }
                waitDialog.show();
                View shimmerView = waitDialog.findViewById(R.id.adContainerShimmer);
                // The shimmer placeholder is made visible only when waitDialog.isActive() is
                // false.
                if (shimmerView != null && !waitDialog.isActive()) {
                    shimmerView.setVisibility(View.VISIBLE);
                }
                waitDialog.updateProgress("0%");

                String scaleAnimationPath = AppUtils.getCacheDirPath(FingerAnimationDetailActivity.this)
                        + "/scale_animation.mp4";

                // Deleted before the run, so the command writes a fresh file and runOverlayProcess
                // never measures an old clip.
                if (FileHelper.exists(scaleAnimationPath)) {
                    new File(scaleAnimationPath).delete();
                }

                String command = new StringBuilder("-i ").append(localVideoPath).append(" -vf scale=")
                        .append(scaledWidth).append(":").append(scaledHeight).append(" ")
                        .append(scaleAnimationPath).toString();

                Log.i("cmd", "Scale cmd : " + command);

                if (cancelProcess) {
                    Log.d("hello", "CancelProcess true");
                    return;
                }

                String[] split = command.split(" ");
                // processId is replaced with the id of this scale run, and DetailFfmpegCallback
                // receives the argument array.
                processId = FFmpeg.executeAsync(split, new DetailFfmpegCallback(FingerAnimationDetailActivity.this, split));
            }
        });



        // Change BG
        findViewById(R.id.rlChangeBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeWpIntent = new Intent(FingerAnimationDetailActivity.this, WallpaperSelectionList.class);
                changeWpIntent.putExtra("pkg", currentPkg);
                // Launched through the registered wallpaperPicker, whose callback swaps currentPkg
                // for the returned package.
                wallpaperPicker.launch(changeWpIntent, null);
            }
        });
        findViewById(R.id.rlChangeBgFromGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any of three conditions counts the custom photo feature as unlocked: the stored
                // need_to_show_rewarded_for_custom_photo value not being true, ads disabled, or an
                // install not from the Play Store. Otherwise the unlock bottom sheet is shown. In
                // this handler the picker opens only when interstitialShown is true.
                if (!AppUtils.isTrue(prefs.preferences.getString("need_to_show_rewarded_for_custom_photo", ""))) {
                    FingerprintAnimationApplication.interstitialShown = true;
                }
                if (!FingerprintAnimationApplication.isAdsEnabled()) {
                    FingerprintAnimationApplication.interstitialShown = true;
                }
                if (!AppUtils.isInstalledFromPlayStore(FingerAnimationDetailActivity.this)) {
                    FingerprintAnimationApplication.interstitialShown = true;
                }
                if (FingerprintAnimationApplication.interstitialShown) {
                    showImagePickDialog();
                } else {
                    Activity activity = activityRef.get();
                    // The holder keeps the activity, the package's square GIF and the action
                    // listener. The sheet's buttons are wired to the holder, and the sheet is
                    // stored in its dialog field.
                    PromptDialogHolder unlockDialog = new PromptDialogHolder(activity, currentPkg.square_img_gif, new DetailActionListener(FingerAnimationDetailActivity.this));
                    View sheetView = activity.getLayoutInflater()
                            .inflate(R.layout.bottom_sheet_dialog_unlock_feature, null);
                    sheetView.findViewById(R.id.fab_unlock_now).setOnClickListener(new UnlockNowClickListener(unlockDialog));
                    sheetView.findViewById(R.id.fab_cancel).setOnClickListener(new CancelButtonClickListener(unlockDialog));
                    sheetView.findViewById(R.id.icCross).setOnClickListener(new CancelDialogClickListener(unlockDialog));
                    ImageView ivAnimation = sheetView.findViewById(R.id.ivAnimation);
                    AppUtils.loadGifImage(unlockDialog.activity, unlockDialog.imageUrl, ivAnimation, null);
                    (unlockDialog.dialog = new BottomSheetDialog(unlockDialog.activity, R.style.SheetDialog1)).setContentView(sheetView);
                    unlockDialog.dialog.setOnShowListener(SheetShowListener.UNLOCK_FEATURE_SHEET);
                    unlockDialog.dialog.show();
                }
            }
        });
        Log.i("totalHeight", "totalHeight ::: " + getScreenHeight(this));


        ImageView ivBg = findViewById(R.id.ivBg);
        videoView = findViewById(R.id.videoView1);
        gifView = findViewById(R.id.gifView);
        gifLoader = findViewById(R.id.pdGifLoader);
        gifLoader.setVisibility(View.GONE);
        videoContainer = findViewById(R.id.rlVideoView);


        loadBackgroundImage(wallpaperUrl, ivBg);


        // The HUDs and the wait dialog are built only while the activity is alive. They must exist
        // before startDownload and the scale button run, because those use them directly.
        if (!isFinishing() && activityRef != null && activityRef.get() != null) {
            downloadHud = new KProgressHUD(activityRef.get());
            downloadHud.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
            downloadHud.setLabel("Downloading");
            downloadHud.setDimAmount(.6f);
            downloadHud.setCancellable(false);
            downloadHud.setMaxProgress(100);


            waitHud = new KProgressHUD(this);
            waitHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            waitHud.setLabel(getResources().getString(R.string.txt_Please_Wait));
            waitHud.setDimAmount(.5f);
            waitHud.setCancellable(false);
            waitHud.setMaxProgress(100);


            waitDialog = new ProgressWaitDialog(activityRef.get());
            waitDialog.setCancelable(false);
            waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelling the wait dialog is routed to CancelFfmpegListener together with this
            // activity.
            waitDialog.setOnCancelListener(new CancelFfmpegListener(this));
        }

        scaleSeekBar = findViewById(R.id.seekBarScale);
        verticalSeekBar = findViewById(R.id.seekBarVerticlePosition);

        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateVerticalPosition(FingerAnimationDetailActivity.this,progress);
            }
        });

        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateScale(FingerAnimationDetailActivity.this,progress);
            }
        });
        findViewById(R.id.ivPositionPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = verticalSeekBar.getProgress();
                // Plus and minus step the vertical seek bar by one, staying within 400 and -600. A
                // changed value fires onProgressChanged, which moves the container.
                if (400 > progress) {
                    verticalSeekBar.setProgress(progress + 1);
                }
            }
        });

        findViewById(R.id.ivPositionMinus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = verticalSeekBar.getProgress();
                if (-600 < progress) {
                    verticalSeekBar.setProgress(progress - 1);
                }
            }
        });

        // Immersive sticky full screen hides both system bars; the listener below reapplies it
        // whenever the status bar comes back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
        findViewById(R.id.llTemp).setVisibility(View.INVISIBLE);
        // The lock icon switches to the arrow whenever the custom photo feature counts as unlocked
        // from the start.
        if (!AppUtils.isTrue(prefs.preferences.getString("need_to_show_rewarded_for_custom_photo", ""))) {
            FingerprintAnimationApplication.interstitialShown = true;
            lockIcon.setImageResource(R.drawable.ic_next_arrow);
        }
        if (!FingerprintAnimationApplication.isAdsEnabled()) {
            FingerprintAnimationApplication.interstitialShown = true;
            lockIcon.setImageResource(R.drawable.ic_next_arrow);
        }
        // A restored instance with the video still on disk skips the download and rebuilds the
        // preview. Otherwise the unlock flag is reset to false and the download starts. The
        // gallery button then asks for the unlock again unless the checks in its handler set the
        // flag.
        if (hasSavedState && !AppUtils.isNullOrBlank(localVideoPath) && new File(localVideoPath).exists()) {
            showPreview();
            if (videoContainer != null) {
                videoContainer.postDelayed(new FingerAnimationRestoreRunnable(FingerAnimationDetailActivity.this), 100);
            }
            if (FingerprintAnimationApplication.interstitialShown) {
                lockIcon.setImageResource(R.drawable.ic_next_arrow);
            }
        } else {
            FingerprintAnimationApplication.interstitialShown = false;
            startDownload();
        }
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three targets toggle preview mode the same way: flip the check box, then hide
                // the settings panel while it is checked.
                previewCheck.setChecked(!previewCheck.isChecked());
                toggleSettingsVisibility();
            }
        });
        previewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewCheck.setChecked(!previewCheck.isChecked());
                toggleSettingsVisibility();
            }
        });
        findViewById(R.id.viewCheckBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewCheck.setChecked(!previewCheck.isChecked());
                toggleSettingsVisibility();
            }
        });

        blurView = findViewById(R.id.realtimeBlurView);
        final LinearLayout llInnerSetting = findViewById(R.id.llInnerSetting);
        // Posted, so the runnable handles the inner settings panel after layout.
        llInnerSetting.post(new FingerAnimationLayoutRunnable(this,llInnerSetting));
    }

    /**
     * Marks the custom photo feature as unlocked through the static flag on the application class
     * and shows the arrow icon.
     */
    public static void unlockAndShowArrow(FingerAnimationDetailActivity detailActivity) {
        FingerprintAnimationApplication.interstitialShown = true;
        detailActivity.lockIcon.setImageResource(R.drawable.ic_next_arrow);
    }

    public final void toggleSettingsVisibility() {
        if (previewCheck.isChecked()) {
            findViewById(R.id.llSettings).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llSettings).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back and the back icon first leave preview mode; they finish the activity only when it is
     * not previewing.
     */
    public final void closeOrUncheck() {
        if (previewCheck.isChecked()) {
            previewCheck.setChecked(false);
            toggleSettingsVisibility();
        } else {
            finish();
        }
    }

    public void showImagePickDialog() {
        Activity activity = activityRef.get();
        // Choice 1 opens the camera and any other value opens the gallery; both enable cropping of
        // the picked image.
        ChoiceDialogHolder dialogHolder = new ChoiceDialogHolder(activity,
                "", new AppUtils.OptionListener() {
            @Override
            public void onOptionSelected(int choice) {
                if (choice == 1) {
                    ImagePickerBuilder pickerBuilder = new ImagePickerBuilder(FingerAnimationDetailActivity.this);
                    pickerBuilder.provider = ImageProvider.CAMERA;
                    pickerBuilder.crop = true;
                    pickerBuilder.start();
                } else {
                    ImagePickerBuilder pickerBuilder = new ImagePickerBuilder(FingerAnimationDetailActivity.this);
                    pickerBuilder.provider = ImageProvider.GALLERY;
                    pickerBuilder.crop = true;
                    pickerBuilder.start();
                }
            }


        });
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_image_pick, null);
        sheetView.findViewById(R.id.lytCameraPick).setOnClickListener(new FirstOptionClickListener(dialogHolder));
        sheetView.findViewById(R.id.lytGalleryPick).setOnClickListener(new SecondOptionClickListener(dialogHolder));
        sheetView.findViewById(R.id.icCross).setOnClickListener(new CancelClickListener(dialogHolder));
        (dialogHolder.dialog = new BottomSheetDialog(dialogHolder.activity, R.style.SheetDialog1)).setContentView(sheetView);
        dialogHolder.dialog.setOnShowListener(SheetShowListener.IMAGE_PICK_SHEET);
        dialogHolder.dialog.show();
    }

    public final void updateProgressText(String progress) {
        // Ignores progress updates that arrive after the dialog closed or after the activity began
        // finishing.
        if (waitDialog != null && waitDialog.isShowing() && !isFinishing()) {
            waitDialog.updateProgress(progress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A picked image's URI becomes the package's full_img, so the wallpaper URL and any
            // later overlay use it.
            Uri uri = data.getData();

            if (uri != null) {
                currentPkg.full_img = uri.toString();
                wallpaperUrl = currentPkg.full_img;
                ImageView ivBg = findViewById(R.id.ivBg);
                AppUtils.showToastWithDuration(FingerAnimationDetailActivity.this, "Changing Wallpaper", false);
                loadBackgroundImage(wallpaperUrl, ivBg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeOrUncheck();
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes dismissWaitDialog and the other guarded callers skip their
        // work once the activity is destroyed.
        activityRef = null;
        super.onDestroy();
    }

    /**
     * Closes the wait dialog, then passes an intent for FingerAnimationVideoActivity, carrying
     * currentPkg, to the interstitial helper. Before that it zeroes the helper's click count and
     * last shown time.
     */
    public void openVideoActivity() {
        dismissWaitDialog();
        Intent intent = new Intent(FingerAnimationDetailActivity.this, FingerAnimationVideoActivity.class);
        intent.putExtra("pkg", currentPkg);
        InterstitialAdsHelper.resetAdClick();
        InterstitialAdsHelper.lastAdShownMillis = 0L;
        InterstitialAdsHelper.showInterstitial(this, intent, true, false);
    }

    public final void dismissWaitDialog() {
        // Checks every link before dismissing, because dismissing a dialog whose window is already
        // gone throws.
        if (!isFinishing() && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> wallpaperPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only a returned package with a non-null "pkg" extra replaces the current one.
            if (result.getResultCode() == RESULT_OK) {
                Intent resultData = result.getData();
                if (resultData != null) {
                    Bundle extras = resultData.getExtras();
                    if (extras != null && extras.containsKey("pkg")) {
                        AnimationPkg pickedPkg = (AnimationPkg) extras.getSerializable("pkg");
                        if (pickedPkg != null) {
                            currentPkg = pickedPkg;
                            wallpaperUrl = pickedPkg.full_img;
                            ImageView imgWall = findViewById(R.id.ivBg);
                            AppUtils.showToastWithDuration(FingerAnimationDetailActivity.this, "Changing Wallpaper", false);
                            loadBackgroundImage(wallpaperUrl, imgWall);
                        }
                    }
                }
            }
        }
    });

    /**
     * Moves the container to its first measured Y plus the seek bar value. The first call stores
     * that Y and saves it as initY when it is positive. A zero Y, as before layout, falls back to
     * the saved value. Example: initY 820 and progress -40 place the container at 780. If both
     * values are 0, nothing moves and the label stays unchanged.
     */
    public static void updateVerticalPosition(FingerAnimationDetailActivity detailActivity, int progress) {
        if (detailActivity.initialY == -1) {
            detailActivity.initialY = detailActivity.videoContainer.getY();
            if (detailActivity.initialY > 0) {
                detailActivity.prefs.preferences.edit().putFloat("initY", detailActivity.initialY).commit();
            }
        }
        if (detailActivity.initialY <= 0) {
            detailActivity.initialY = detailActivity.prefs.preferences.getFloat("initY", 0);
        }
        if (detailActivity.initialY > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getY ::: ");
            stringBuilder.append(detailActivity.videoContainer.getY());
            stringBuilder.append(":::TOP ::: ");
            stringBuilder.append(detailActivity.videoContainer.getTranslationY());
            stringBuilder.append(":::TOP ::: ");
            stringBuilder.append(detailActivity.videoContainer.getTop() + detailActivity.videoContainer.getTranslationY());
            Log.i("getY", stringBuilder.toString());
            detailActivity.videoContainer.setY(detailActivity.initialY + progress);
            detailActivity.positionLabel.setText("(" + progress + ")");
        }
    }

    /**
     * Maps progress to a uniform view scale of 1 + progress / 100: 0 keeps the original size, 50
     * gives 1.5 and -50 gives 0.5. The scaling stays visual until the scale button converts it
     * into pixel sizes.
     */
    public static void updateScale(FingerAnimationDetailActivity detailActivity,int progress){
        float scale = progress / 100.0f + 1.0f;
        detailActivity.videoContainer.setScaleX(scale);
        detailActivity.videoContainer.setScaleY(scale);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview each time the activity comes back while the downloaded video
        // exists.
        if (FileHelper.exists(AppUtils.getLocalFilePath(FingerAnimationDetailActivity.this, videoUrl))) {
            showPreview();
        }
    }
}
