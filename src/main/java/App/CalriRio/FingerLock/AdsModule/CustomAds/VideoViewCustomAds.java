/*
 * Shows one in-app advertisement, read from AppPrefs, inside a compound layout and opens its link
 * when tapped. getCustomAdvertisement builds the ad from stored strings. populateAd fills the
 * views. If a video file named after the ad's video URL already exists in the video folder, it is
 * shown as an animated image. Otherwise the still image is shown and a local broadcast receiver
 * waits for "VIDEO_DOWNLOADED_COMPLETE" to run populateAd again. Taps go to openAdLink, which
 * tries the Play Store, then Chrome, then any handler, before setting the app-open skip flag and
 * calling the listener.
 */
package App.CalriRio.FingerLock.AdsModule.CustomAds;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;
import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.AnalyticsHelper;

import app.lock.fingerprint.animation.live.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import customads.CustomAdvertisement;

import prefs.AppPrefs;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.util.AppUtils;

public class VideoViewCustomAds extends RelativeLayout {

    public static final int DEFAULT_ID = 0;
    public TextView titleView;
    public Button installButton;
    public RelativeLayout categoryLayout;
    public View gradientView;
    public ImageView catImage, iconImage;
    /**
     * Called only after openAdLink has started an activity; when null, no callback is made.
     */
    public CustomAdListener listener;
    /**
     * False by default; when a caller sets it to true, the deferred task in populateAd gives the
     * category area a height derived from its width.
     */
    public boolean resizeEnabled = false;
    public interface CustomAdListener {
        public void onAdAction();
    }
    /**
     * Inflates the ad layout with this view as its attached root and caches the child views; the
     * title is set selected, which a TextView needs before marquee scrolling can run.
     */
    public VideoViewCustomAds(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = inflate(context, R.layout.list_item_custom_advertise, this);
        this.installButton =  v.findViewById(R.id.installBtn);
        this.titleView = v.findViewById(R.id.tvTitle);
        this.titleView.setSelected(true);
        this.categoryLayout =  v.findViewById(R.id.ll_category);
        this.gradientView = v.findViewById(R.id.view_gradiant);
        this.catImage = v.findViewById(R.id.img_cat);
        this.iconImage = v.findViewById(R.id.ivIcon);
    }
    /**
     * Returns null when the application instance is null, when the redirect URL is null or blank,
     * or when anything throws. The other four fields may be empty strings, so an ad with only a
     * redirect URL is still returned.
     */
    public static CustomAdvertisement getCustomAdvertisement() {
        try {
            if (FingerprintAnimationApplication.instance != null) {
                AppPrefs appPrefs = AppPrefs.getInstance(FingerprintAnimationApplication.instance);
                String adImage = appPrefs.prefs.getString("ad_img_url", "");
                String adRedirectUrl = appPrefs.prefs.getString("ad_redirect_url", "");
                if (AppUtils.isNullOrBlank(adRedirectUrl))
                    return null;
                String adTitle = appPrefs.prefs.getString("ad_title", "");
                String adVideoUrl = appPrefs.prefs.getString("ad_video_url", "");
                String adIconUrl = appPrefs.prefs.getString("ad_icon_url", "");
                CustomAdvertisement customAdvertisement = new CustomAdvertisement();
                customAdvertisement.adImage = adImage;
                customAdvertisement.adTitle = adTitle;
                customAdvertisement.adIconUrl = adIconUrl;
                customAdvertisement.adRedirectUrl = adRedirectUrl;
                customAdvertisement.adVideoUrl = adVideoUrl;
                return customAdvertisement;
            }
        }
        catch (Exception | Error ignored) {
        }
        return null;
    }
    /**
     * Does nothing while the list screen is absent or finishing. With no stored ad it hides the
     * whole ad container. Every exception is swallowed, so a failure partway through can leave
     * some views unfilled.
     */
    public void populateAd() {
        if (FingerAnimationList.instance == null || FingerAnimationList.instance.isFinishing())
            return;
        try {
            Context context = getContext();
            CustomAdvertisement ad = getCustomAdvertisement();
            if (ad == null) {
                findViewById(R.id.llCustomAds).setVisibility(View.GONE);
                return;
            }
            View llCustomAds = findViewById(R.id.llCustomAds);
            // Adjust the category height to its width once it is laid out
            llCustomAds.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int categoryWidth = categoryLayout.getWidth();
                        Log.i("CustomAdsWidth", "CustomAdsWidth : " + categoryWidth);
                        if (resizeEnabled && categoryWidth > 0 && categoryWidth > 100) {
                            // Example: a width of 1280 gives 1280 / 1.77 = 723.16, truncated to a
                            // height of 723 pixels.
                            int newHeight = (int) (categoryWidth / 1.77);
                            categoryLayout.getLayoutParams().height = newHeight;
                            categoryLayout.invalidate();
                            categoryLayout.requestLayout();
                        }
                    } catch (Exception e) {}
                }
            }, 0);

            if (!TextUtils.isEmpty(ad.adImage)) {
                Glide.with(context).load(ad.adIconUrl).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(iconImage);

                String adVideoUrl = ad.adVideoUrl;
                String videoName = AppUtils.getFileNameFromUrl(adVideoUrl);
                // The expected local path is the video folder plus the file name taken from the
                // video URL. Once that file exists, the download receiver is no longer needed and
                // is unregistered before the file is loaded as a GIF with a cross-fade.
                String videoSavePath = CustomAdvertisement.getVideoFolderPath() + "/" + videoName;
                File videoFile = new File(videoSavePath);
                if (videoFile.exists()) {
                    unregisterDownloadReceiver();
                    com.bumptech.glide.RequestBuilder request = Glide.with(context).asGif();
                    request.load(videoSavePath);
                    request.transition(DrawableTransitionOptions.withCrossFade());
                    request.into(catImage);
                } else {
                    try {
                        // When the download broadcast arrives, the receiver calls populateAd
                        // again, which then finds the file and switches to the animated image.
                        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, new IntentFilter("VIDEO_DOWNLOADED_COMPLETE"));
                    } catch (Exception ignored) {}
                    Glide.with(context).load(ad.adImage).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(catImage);
                }
            } else {
                catImage.setImageResource(R.drawable.placeholder);
            }

            titleView.setText(ad.adTitle);

            String adRedirectUrl = ad.adRedirectUrl;
            // The install button is shown only for redirect URLs containing "/store/". INVISIBLE
            // still keeps its space in the layout, unlike GONE.
            if (!TextUtils.isEmpty(adRedirectUrl) && adRedirectUrl.contains("/store/")) {
                installButton.setVisibility(View.VISIBLE);
            } else {
                installButton.setVisibility(View.INVISIBLE);
            }

            // The button and the category area both open the same redirect URL captured from this
            // ad.
            if (installButton != null) {
                installButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAdLink(context, ad.adRedirectUrl);
                    }
                });
            }

            categoryLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdLink(context, ad.adRedirectUrl);
                }
            });

            // Logged on every complete run, including the re-run caused by the download broadcast.
            AnalyticsHelper.logEvent("CustomAds","Action","View");
        } catch (Exception ignored) {
        }
    }
    public void openAdLink(Context context, String url) {
        AnalyticsHelper.logEvent("CustomAds","Action","Click");
        boolean activityStarted = false;
        // Try to open the Play Store app
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (url.contains("play.google.com")) {
                intent.setPackage("com.android.vending"); // Target the Play Store app
                context.startActivity(intent);
                activityStarted = true;
            }
        } catch (Exception ignored) {
        }

        // If Play Store app is not available, try Chrome browser
        if (!activityStarted) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.android.chrome"); // Target the Chrome browser
                context.startActivity(intent);
                activityStarted = true;
            } catch (Exception ignored) {
            }
        }

        // If Chrome is not available, let any app handle the URI
        if (!activityStarted) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                activityStarted = true;
            } catch (Exception ignored) {
            }
        }

        // If no app can handle the URI, show a toast
        if (!activityStarted) {
            AppUtils.showToast(context, "Error in opening. Please try again later");
        } else {
            // Set only when some activity was started, before the listener runs.
            CustomAppOpenManager.skipAdsManually = true;
            if (listener != null) {
                listener.onAdAction();
            }
        }
    }
    /**
     * Repopulates the view, then unregisters itself even if populateAd failed, so each
     * registration handles one broadcast.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                populateAd();
            } catch (Exception e) {
            }
            unregisterDownloadReceiver();
        }
    };
    /**
     * Called from populateAd, the receiver and onDetachedFromWindow; any exception from the
     * unregister call is swallowed.
     */
    public final void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null)
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterDownloadReceiver();
    }
    public void setCustomListener(CustomAdListener customListener) {
        listener = customListener;
    }
}
