/*
 * Previews a lock-screen animation over its wallpaper, with the current time and date, before
 * opening FingerAnimationDetailActivity. onCreate reads the package from "pkg", loads the
 * wallpaper and the GIF, and builds an animator set that slides the preview up while fading it
 * out. Tapping the set button looks up the entry's reward key in AppPrefs. If no reward is
 * recorded and rewarded ads are turned on by preference, ads are enabled and the app was installed
 * from the Play Store, it shows UnlockAnimationDialog; otherwise it opens the detail screen at
 * once. grantRewardAndOpen records the reward and then opens the detail screen.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lock.fingerprint.animation.live.R;

import app.ads.RewardedPreviewAnimatorListener;
import app.ads.RewardedPreviewCallback;
import app.dialog.UnlockAnimationDialog;
import app.util.AppUtils;

import ads.interstitial.InterstitialAdsHelper;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import prefs.AppPrefs;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FingerAnimationRewardedPreviewActivity extends BatteryOptimizationActivity implements View.OnClickListener {
    public RelativeLayout animatedLayout;
    public AnimatorSet animatorSet;
    public AnimationPkg animPkg;
    /**
     * Weak reference to this activity, used to check isFinishing and to give the unlock dialog its
     * host without holding the activity strongly.
     */
    public WeakReference<Activity> screenRef;
    public AppPrefs rewardPrefs;
    public com.kaopiz.kprogresshud.KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.finger_animation_rewarded_preview);

        FingerprintAnimationApplication.incrementResumeCount();

        screenRef = new WeakReference<>(this);
        findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.rl_photos).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            animPkg = (AnimationPkg) bundle.getSerializable("pkg");
        }

        // onClick and grantRewardAndOpen read rewardPrefs, so it must be set here; onDestroy
        // clears it.
        rewardPrefs = AppPrefs.getInstance(this);

        if (screenRef != null && screenRef.get() != null && !screenRef.get().isFinishing()) {
            progressHud = new com.kaopiz.kprogresshud.KProgressHUD(this);
            progressHud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(getResources().getString(R.string.txt_Please_Wait));
            progressHud.setDimAmount(0.5f);
            progressHud.setCancellable(false);
            progressHud.setMaxProgress(100);
        }

        // The preferences and the progress HUD are set up before this check, so they exist even
        // when the screen finishes here because the package is missing.
        if (animPkg == null) {
            finish();
            return;
        }

        ImageView wallpaperImage = findViewById(R.id.img_2);
        ImageView ivWallicon = findViewById(R.id.ivWallicon);
        ImageView ivSquare = findViewById(R.id.ivSquare);

        AppUtils.loadImage(this, animPkg.full_img, wallpaperImage, new AppUtils.ImageLoadListener() {
            @Override
            public void onBitmapReady(Drawable resource, Bitmap loadedBitmap) {
                // The loaded wallpaper is also shown in the small preview icon, so both views show
                // the same image.
                ivWallicon.setImageDrawable(resource);
            }

            @Override
            public void onResourceReady(GifDrawable gifDrawable) {
            }

            @Override
            public void onLoadFailed() {

            }
        });

        // Uses the same rule as the selection list: the transparent GIF when it has a value,
        // otherwise the square GIF.
        String trans = animPkg.square_img_gif;

        if(!AppUtils.isNullOrBlank(animPkg.trans_thumb_img_gif)){
            trans = animPkg.trans_thumb_img_gif;
        }

        AppUtils.loadGifImage(this, trans, ivSquare, null);

        RelativeLayout mainLayout = findViewById(R.id.rl_photos);
        // The preview frame is sized to half the screen width and half the real screen height; a
        // 1080×2400 screen gives 540×1200.
        final int screenWidth = AppUtils.getScreenWidth(this) / 2;
        final int screenHeight = AppUtils.getRealScreenHeight(this) / 2;

        mainLayout.getLayoutParams().width = screenWidth;
        mainLayout.getLayoutParams().height = screenHeight;

        animatedLayout = findViewById(R.id.ll_img1);

        int height = AppUtils.getRealScreenHeight(this) / 2;

        // The two 1500 ms animators run together: the layout moves up by half the real screen
        // height (1200 px on a 2400 px screen) while its alpha goes from 1 to 0.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(animatedLayout, View.TRANSLATION_Y, 0, -height).setDuration(1500);
        ObjectAnimator unhideAnim = ObjectAnimator.ofFloat(animatedLayout, View.ALPHA, 1, 0).setDuration(1500);

        //AnimatorSet
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnim, unhideAnim);
        animatorSet.addListener(new RewardedPreviewAnimatorListener(this));

        Calendar cal = Calendar.getInstance();

        System.out.println("Current time => " + cal.getTime());

        Calendar calendar = Calendar.getInstance();

        // "HH:mm" gives 24-hour time such as 14:05; the date pattern gives a short weekday, short
        // month and day in the device locale.
        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        String currentDate = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(calendar.getTime());

        TextView tv_time = findViewById(R.id.txt_time);
        tv_time.setText(currentTime);

        TextView tv_date = findViewById(R.id.txt_date);
        tv_date.setText(currentDate);

        TextView tv_date2 = findViewById(R.id.txt_date2);
        tv_date2.setText(currentDate);

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.fab_set_wallpaper) {
            // Uses the same key that needsToShowRewardScreen checks, so video_path must be
            // non-null here.
            String fName = animPkg.getRewardedKeyForFileVideoFile();

            if(!AppUtils.isNullOrBlank(fName)) {
                // A reward already recorded for this key skips the dialog and goes straight to the
                // detail screen.
                if (!rewardPrefs.getBoolean(fName)) {
                    // A rewarded unlock is offered only when the remote flag is on, ads are enabled and the app is from the store
                    if (AppUtils.isTrue(rewardPrefs.preferences.getString("need_to_show_rewarded_ads_for_animations", ""))
                            && FingerprintAnimationApplication.isAdsEnabled()
                            && AppUtils.isInstalledFromPlayStore(this)
                    ) {
                        (new UnlockAnimationDialog(screenRef.get(), animPkg, new RewardedPreviewCallback(this))).showDialog();
                    } else {
                        openDetailScreen();
                    }
                } else {
                    openDetailScreen();
                }
            }
        }
    }

    /**
     * Counts a click for the interstitial helper, passes the same package on under "pkg", and
     * finishes so Back from the detail screen does not return here.
     */
    public final void openDetailScreen() {
        InterstitialAdsHelper.increaseClick();
        Intent detailIntent = new Intent(FingerAnimationRewardedPreviewActivity.this, FingerAnimationDetailActivity.class);
        detailIntent.putExtra("pkg", animPkg);
        startActivity(detailIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardPrefs = null;
        progressHud = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // end() jumps the running animators to their final values and calls the listener's end
            // callbacks, so leaving the screen finishes the preview instead of freezing it
            // halfway.
            if (animatorSet != null) {
                animatorSet.end();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {

            }
        } catch (Error error) {
            try {
                error.printStackTrace();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Static entry point that takes the activity: it stores "1" under the entry's reward key and
     * then opens the detail screen, which also finishes the preview.
     */
    public static void grantRewardAndOpen(FingerAnimationRewardedPreviewActivity activity) {

        String fName = activity.animPkg.getRewardedKeyForFileVideoFile();

        activity.rewardPrefs.putString(fName,"1");
        activity.openDetailScreen();
    }
}
