/*
 * Plays a bundled how-to video, muted, in a resized panel, with a seek bar and a caption that
 * follow playback. Once the video is prepared, progressUpdater runs on the application's main
 * handler every 250 ms: it reads the position, has updateDescription pick a caption, animates the
 * bar and reschedules itself through scheduleProgressUpdate. stopProgressUpdates removes pending
 * runs and is called before each new schedule, so at most one run is queued; completion, pause and
 * destroy also call it. On completion a watch-again panel appears, and the next button returns
 * RESULT_OK.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.lock.fingerprint.animation.live.R;

import app.ads.BaseAdsActivity;
import app.ads.MainIntroOnClickListener;
import app.ads.MainIntroWatchAgainClickListener;
import prefs.AppPrefs;
import helpers.ViewInflater;
import app.util.AppUtils;

public class MainIntroActivityNew extends BaseAdsActivity {

    public SeekBar progressBar;

    public VideoView introVideo;

    public static final int initialPosition;

    static {
        initialPosition = 0;
    }

    /**
     * Picks a caption from the position in milliseconds, checking the largest threshold first so
     * each range gets one caption. Positions up to 5892 get the default text. Example: 15000 is
     * above 11165 but not above 22734, which gives the adjust-scale caption. The text view changes
     * only when the caption differs from lastDescription.
     */
    public static void updateDescription(MainIntroActivityNew context,
                                          int currentPos) {
        TextView tvDescription = context.findViewById(R.id.tv_description);
        String desc = ViewInflater.newBuilder("\ud83d\udc4c ").append(context.getResources().getString(R.string.txt_amazing_fingerprint_animation)).append(" \ud83d\udc4c").toString();

        if (currentPos > 27498) {
            desc = ViewInflater.newBuilder("\ud83d\udc4c ").append(context.getResources().getString(R.string.txt_see_the_amazing_result)).toString();
        } else if (currentPos > 22734) {
            desc = ViewInflater.newBuilder("\ud83d\udc49 ").append(context.getResources().getString(R.string.txt_set_animation_as_video_wallpaper)).toString();
        } else if (currentPos > 11165) {
            desc = ViewInflater.newBuilder("\ud83d\udc49 ").append(context.getResources().getString(R.string.txt_adjust_scale)).toString();
        } else if (currentPos > 5892) {
            desc = ViewInflater.newBuilder("\ud83d\udc49 ").append(context.getResources().getString(R.string.txt_select_favorite_animation)).toString();
        }

        if (!context.lastDescription.equals(desc)) {
            tvDescription.setText(desc);
            context.lastDescription = desc;
        }
    }

    /**
     * Clears any queued run first, so repeated calls never stack. It does nothing once the
     * activity is finishing or has no updater, or when the application handler is null.
     */
    public static void scheduleProgressUpdate(MainIntroActivityNew introActivity) {

        introActivity.stopProgressUpdates();
        if (introActivity.isFinishing() || introActivity.progressUpdater == null) {
            return;
        }

        Handler myHandler = FingerprintAnimationApplication.mainHandler;
        if (myHandler != null)
            myHandler.postDelayed(introActivity.progressUpdater, 250);

    }

    /**
     * Root container through which setupVideo and onCreate look up child views.
     */
    public final View getIntroView() {
        return findViewById(R.id.activity_friend_request);
    }

    /**
     * Loads the raw intro video and hides the watch-again panel. onCreate calls it, and so does
     * every onResume, including the one right after onCreate, so resuming reloads the video.
     */
    public final void setupVideo() {
        try {
            getIntroView().findViewById(R.id.rlWatchAgain).setVisibility(View.GONE);
            getIntroView().findViewById(R.id.rlWatchAgain).setOnClickListener(new MainIntroOnClickListener(MainIntroActivityNew.this));
            introVideo = getIntroView().findViewById(R.id.videoView1);

            introVideo.setVisibility(View.VISIBLE);

            Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.how_set_animation_as_lock_screen);
            introVideo.setVideoURI(video);
            introVideo.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                introVideo.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            // Resets the bar before the new video is prepared.
            progressBar.setProgress(0);
            introVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0f, 0f);
                    // The bar's maximum is the duration in milliseconds, matching the positions
                    // progressUpdater reads; polling starts only once the duration is known.
                    progressBar.setMax(mp.getDuration());
                    scheduleProgressUpdate(MainIntroActivityNew.this);
                    try {
                        if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                            final float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                            final float screenProportion = (float) introVideo.getWidth() / (float) introVideo.getHeight();
                            // Uses the same fill-and-crop scaling as elsewhere: the width is
                            // stretched when the video is relatively wider than the view, and the
                            // height otherwise.
                            final float scale = videoProportion / screenProportion;

                            if (scale >= 1f) {
                                introVideo.setScaleX(scale);
                            } else {
                                introVideo.setScaleY(1f / scale);
                            }
                        }
                    } catch (Exception | Error exception) {
                    }
                }
            });
            introVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Polling stops at the end, so the last position is not read again.
                    stopProgressUpdates();
                    getIntroView().findViewById(R.id.rlWatchAgain).setVisibility(View.VISIBLE);

                    getIntroView().findViewById(R.id.rlWatchAgain).setOnClickListener(new MainIntroWatchAgainClickListener(MainIntroActivityNew.this));
                }
            });

            introVideo.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run animates the bar from its current value to the position over 250 ms, the same as
     * the reschedule delay, so one animation leads into the next. An exception skips the
     * reschedule, and that ends the chain.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (isFinishing())
                return;

            try {
                int currentVideoProgress = introVideo.getCurrentPosition();
                updateDescription(MainIntroActivityNew.this, currentVideoProgress);
                progressBar.clearAnimation();
                ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress",
                        new int[]{progressBar.getProgress(), currentVideoProgress});
                anim.setDuration(250);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                progressBar.clearAnimation();
                scheduleProgressUpdate(MainIntroActivityNew.this);
            } catch (Exception exception) {
                // swallow everything
            }
        }
    };

    public final void stopProgressUpdates() {
        if (progressUpdater != null) {
            Handler myHandler = FingerprintAnimationApplication.mainHandler;
            if (myHandler != null)
                myHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Starts empty, so the first update always sets the caption text.
     */
    public String lastDescription = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SplashPage", "Splash Page Open");
        setContentView(R.layout.intro_animation_live_wallpaper);
        progressBar = findViewById(R.id.progressIntro);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View activityView = getIntroView();

        String title = getResources().getString(R.string.txt_how_app_working);

        RelativeLayout rlDetailLayout = activityView.findViewById(R.id.rlDetailMain);
        int screenWidth = AppUtils.getScreenWidth(MainIntroActivityNew.this);
        if (screenWidth > 0) {
            // The panel is half the screen width, rounded up for odd widths (1081 gives 541), and
            // twice that in height.
            screenWidth = screenWidth - (screenWidth / 2);
            rlDetailLayout.getLayoutParams().width = screenWidth;
            rlDetailLayout.getLayoutParams().height = screenWidth * 2;
        }

        TextView tvTitle = activityView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        setupVideo();

        findViewById(R.id.rlNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // Tells the caller that the intro was completed.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        String bannerAd =AppPrefs.getInstance(this).preferences.getString("google_banner_id_intro",
                "") ;
        // The banner loads only with a non-blank intro banner id, ads enabled, banner_ads_enable
        // true and the install-source check passing; otherwise its container is hidden.
        if (!AppUtils.isNullOrBlank(bannerAd) && (FingerprintAnimationApplication.isAdsEnabled() &&
                AppUtils.isTrue(AppPrefs.getInstance(this).preferences.getString("banner_ads_enable", "")) && AppUtils.isInstalledFromPlayStore(this))) {
            loadBanner(bannerAd);
        }else{
            findViewById(R.id.rlBannerAds).setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending run so the updater does not fire after destruction.
        stopProgressUpdates();

        try{
            if (introVideo != null) {
                introVideo.stopPlayback();
                // Clears the URI so the view releases its player.
                introVideo.setVideoURI(null);
                introVideo = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try{
            if (introVideo != null) {
                // Stops polling while paused; onResume restarts both playback and polling through
                // setupVideo.
                stopProgressUpdates();
                introVideo.pause();
            }
        } catch (Exception e){
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            if (introVideo != null) {
                setupVideo();
            }
        } catch (Exception e){
        }

    }
}
