/*
 * Shows one banner ad in a screen's AdContainer1 row, trying sources in a fixed order. loadBanner
 * first checks that the row and shimmer views exist, that ads are enabled app-wide and by the
 * "banner_ads_enable" preference, and that the app came from the Play Store. It then uses AppLovin
 * when "banner_ads_type" starts with "APPLOVIN", and otherwise the high AdMob id. A blank id drops
 * to the medium AdMob id, then the low one, then AppLovin, and the medium and low listeners take
 * that same next step when a load fails and the application allows it. Each AdMob tier stores its
 * view in bannerAd, which the pause, resume and destroy callbacks forward to.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.lock.fingerprint.animation.live.R;
import app.util.AppUtils;

import prefs.AppPrefs;

import base.BaseActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseAdsActivity extends BaseActivity {
   /**
    * Holds the current AdMob banner view. Each AdMob tier replaces it, the medium and low failure
    * listeners may destroy and null it, and onDestroy releases it. The AppLovin view is never
    * stored here, so lifecycle calls do not reach it.
    */
   public AdView bannerAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Hides the fl_shimmer placeholder inside the given layout. It does nothing when the activity
     * is finishing, the layout is null or the layout has no such child, so callers can pass it on
     * any path.
     */
    public final void hideShimmer(RelativeLayout relativeLayout) {
        if (isFinishing() || relativeLayout == null || relativeLayout.findViewById(R.id.fl_shimmer) == null ) {
            return;
        }
        relativeLayout.findViewById(R.id.fl_shimmer).setVisibility(View.GONE);
    }


    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp is pixels divided by density, truncated: 1080 px at density 2.75 gives
        // 392.7, so 392 dp is passed to the adaptive size.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Last step of the fallback chain. It is reached from loadBanner for the APPLOVIN type, from
     * loadLowBanner when the low id is blank, and from LowBannerRetryTask after a low AdMob
     * failure. A failed load here only logs, so nothing follows it.
     */
    public void loadAppLovinBanner(Activity activity, LinearLayout adLayout, FrameLayout frameLayout, RelativeLayout shimmerLayout) {
        if (isFinishing()) {
            return;
        }


        // Clearing first removes any earlier AdMob view, even when the method returns below
        // without loading anything.
        frameLayout.removeAllViews();


        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        String bannerId = appPrefs.prefs.getString("applovin_banner_id", "");

        // With no AppLovin id, the placeholder is hidden and the row keeps whatever visibility it
        // already had.
        if (AppUtils.isNullOrBlank(bannerId)) {
            hideShimmer(shimmerLayout);
            return;
        }

        // When the app is not a Play Store install, this returns after the frame was cleared but
        // leaves the shimmer showing.
        if (!AppUtils.isInstalledFromPlayStore(activity)) {
            return;
        }

        adLayout.setVisibility(View.VISIBLE);
        adLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
        frameLayout.removeAllViews();

        Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Requesting");
        androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AppLovin Request");


        // The view is created with this activity as its context, not with the activity argument.
        MaxAdView adView = new MaxAdView( bannerId, this );

        adView.setListener(new MaxAdViewAdListener() {
            // Only a successful load hides the placeholder; the other callbacks are empty or only
            // log.
            @Override
            public void onAdLoaded(final MaxAd ad) {
                hideShimmer(shimmerLayout);
                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Loaded");
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "AppLovin Fail");
                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad LoadFail");
            }
            @Override public void onAdDisplayed(final MaxAd ad) {}
            @Override public void onAdHidden(final MaxAd ad) {}
            @Override
            public void onAdClicked(final MaxAd ad) {
            }
            @Override public void onAdExpanded(final MaxAd ad) {}
            @Override public void onAdCollapsed(final MaxAd ad) {}
            @Override public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });

        // The height comes from a fixed dimension resource while the width stretches to the
        // container, unlike the adaptive size used by the AdMob tiers.
        int height = getResources().getDimensionPixelSize( R.dimen.applovin_banner_height );


        // Stretch to the width of the container
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height );
        adView.setLayoutParams( layoutParams );


        frameLayout.addView( adView );

        // Load the ad
        adView.loadAd();

    }

    /**
     * Third tier: reads "google_low_banner_id" and goes straight to AppLovin when it is blank.
     * Otherwise it builds the AdMob view, attaches it and sizes the row before checking the
     * install source. On a non-Play-Store install this leaves an empty, sized row and a stored
     * bannerAd that never loads. A failed load goes to LowBannerAdListener, which continues with
     * AppLovin.
     */
    public void loadLowBanner(Activity activity, LinearLayout adLayout, FrameLayout frameLayout, RelativeLayout shimmerLayout) {
        if (isFinishing()) {
            return;
        }


        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        String bannerId = appPrefs.prefs.getString("google_low_banner_id", "");
        if(AppUtils.isNullOrBlank(bannerId)){
            loadAppLovinBanner(activity,adLayout,frameLayout,shimmerLayout);
            return;
        }else{
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.bannerAd = new com.google.android.gms.ads.AdView(activity);
            this.bannerAd.setAdUnitId(bannerId);
            frameLayout.removeAllViews();
            frameLayout.addView(this.bannerAd);

            AdSize adSize = getAdSize(activity);
            int heightInPixels = adSize.getHeightInPixels(activity);
            // The row gets the banner's adaptive pixel height up front, so its space is reserved
            // before any ad arrives.
            adLayout.getLayoutParams().height = heightInPixels;
            this.bannerAd.setAdSize(adSize);

            if (!AppUtils.isInstalledFromPlayStore(activity)) {
                return;
            }
            Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            adSize.getHeightInPixels(activity);
            this.bannerAd.setAdListener(new LowBannerAdListener(this, shimmerLayout, frameLayout, activity, adLayout));
            this.bannerAd.loadAd(adRequest);
            androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "Admob Request");
        }
    }

    /**
     * Second tier, with the same steps as loadLowBanner but using "google_medium_banner_id". A
     * blank id calls loadLowBanner, and a failed load goes through MediumBannerAdListener and
     * MediumBannerRetryTask to the low tier.
     */
    public void loadMediumBanner(Activity activity, LinearLayout adLayout, FrameLayout frameLayout, RelativeLayout shimmerLayout) {
        if (isFinishing()) {
            return;
        }

        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        String bannerId = appPrefs.prefs.getString("google_medium_banner_id", "");

        if (AppUtils.isNullOrBlank(bannerId)) {
            loadLowBanner(activity, adLayout,frameLayout,shimmerLayout);
            return;
        } else {
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.bannerAd = new com.google.android.gms.ads.AdView(activity);
            this.bannerAd.setAdUnitId(bannerId);
            frameLayout.removeAllViews();
            frameLayout.addView(this.bannerAd);

            AdSize adSize = getAdSize(activity);
            int heightInPixels = adSize.getHeightInPixels(activity);
            adLayout.getLayoutParams().height = heightInPixels;
            this.bannerAd.setAdSize(adSize);

            if (!AppUtils.isInstalledFromPlayStore(activity)) {
                return;
            }
            Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            adSize.getHeightInPixels(activity);
            adLayout.invalidate();
            this.bannerAd.setAdListener(new MediumBannerAdListener(this, shimmerLayout, frameLayout, activity, adLayout));
            this.bannerAd.loadAd(adRequest);
            androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "Admob Request");
        }
    }

     

    /**
     * Entry point for a screen's banner. A non-blank bannerId replaces the stored high AdMob id
     * for this call only; null or blank keeps the stored one, as when ScreenFavoriteObserver
     * passes null. If the AdContainer1 or rlBannerAds view is missing, the call ends with nothing
     * changed. Each of the three gates below hides both the shimmer and the row.
     */
    public void loadBanner(String bannerId) {

        LinearLayout adLayout = findViewById(R.id.AdContainer1);
        if (adLayout == null) {
            return;
        }

        final RelativeLayout shimmerLayout = findViewById(R.id.rlBannerAds);
        if (shimmerLayout == null) {
            return;
        }

        if (!FingerprintAnimationApplication.isAdsEnabled()) {
            hideShimmer(shimmerLayout);
            adLayout.setVisibility(View.GONE);
            return;
        }

        AppPrefs appPrefs = AppPrefs.getInstance(this);
        boolean isBannerActive = AppUtils.isTrue(appPrefs.prefs.getString("banner_ads_enable", ""));

        if (!isBannerActive) {
            hideShimmer(shimmerLayout);
            adLayout.setVisibility(View.GONE);
            return;
        }

        if (!AppUtils.isInstalledFromPlayStore(this)) {
            hideShimmer(shimmerLayout);
            adLayout.setVisibility(View.GONE);
            return;
        }


        // The frame that receives the ad view is looked up inside the row, and every tier clears
        // and refills it.
        FrameLayout frameLayout = adLayout.findViewById(R.id.AdContainer);
        String bannerType = "";

        // Only the part before the first '#' counts: "APPLOVIN#anything" yields "APPLOVIN". Any
        // exception or error while reading leaves bannerType empty, which selects the AdMob path.
        try{
            String bannerAdsType = appPrefs.prefs.getString("banner_ads_type", "");
            if(!AppUtils.isNullOrBlank(bannerAdsType)){
                bannerType = bannerAdsType.split("#")[0];
            }
        }catch (Exception e){
        }catch (Error e2){
        }

        // The match is exact and case-sensitive, so any other value, including "applovin", starts
        // at the high AdMob tier.
        if(!AppUtils.isNullOrBlank(bannerType) && bannerType.equals("APPLOVIN") ){ // AppLovin Ad Priority
            loadAppLovinBanner(this, adLayout,frameLayout,shimmerLayout);
            return;
        }

        // High priority AdMob banner; the given id overrides the stored one
        AppPrefs highPrefs = AppPrefs.getInstance(this);
        String highBannerId = highPrefs.prefs.getString("google_high_banner_id", "");

        if (!AppUtils.isNullOrBlank(bannerId)) {
            highBannerId = bannerId;
        }
        // A blank high id falls through to medium, then low, then AppLovin, and each tier checks
        // its own stored id.
        if(AppUtils.isNullOrBlank(highBannerId)){
            loadMediumBanner(this,adLayout,frameLayout,shimmerLayout);
            return;
        }else{
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setBackgroundColor(getResources().getColor(R.color.color_gray_light));

            this.bannerAd = new com.google.android.gms.ads.AdView(this);
            this.bannerAd.setAdUnitId(highBannerId);
            frameLayout.removeAllViews();
            frameLayout.addView(this.bannerAd);

            AdSize adSize = getAdSize(this);
            int heightInPixels = adSize.getHeightInPixels(this);
            adLayout.getLayoutParams().height = heightInPixels;
            this.bannerAd.setAdSize(adSize);

            if (!AppUtils.isInstalledFromPlayStore(this)) {
                return;
            }
            Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            adSize.getHeightInPixels(this);
            adLayout.invalidate();
            this.bannerAd.setAdListener(new BannerAdListener(this, shimmerLayout, frameLayout, this, adLayout));
            this.bannerAd.loadAd(adRequest);
            androidx.lifecycle.AnalyticsHelper.logEvent("Advertise", "main_banner", "Admob Request");
        }
    }

    /**
     * Releases the AdMob banner before the superclass teardown and nulls the field so later code
     * sees no view. Any exception from the ad view is swallowed, so teardown always continues.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
                this.bannerAd = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Pause and resume are forwarded only to the AdMob banner held in bannerAd, with exceptions
     * swallowed, before the superclass is called.
     */
    @Override
    public void onPause() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.resume();
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

}
