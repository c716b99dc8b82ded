/*
 * Loads and shows one rewarded ad at a time, through static state shared by every caller.
 * loadRewardedAd clears any held ad, stores the callback and asks the SDK for a new ad; on success
 * the ad goes into the static field. showRewardedAd takes that ad and callback and clears the ad
 * field, so each ad shows only once. It then routes the show, reward and dismiss events to the
 * stored callback. A show before a load has finished, or after a failed load, does nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import callbacks.AdCallback;
import common.CommonUtils;
import prefs.AppPrefs;

/**
 * Rewarded ads: loadRewardedAd loads one (ad unit id from pref admob_rewarded_id) and reports to
 * the callback; showRewardedAd then shows it, and the callback hears the reward and the close.
 */
public class RewardedAdHelper {

    public static RewardedAdHelper instance;
    public static RewardedAd rewardedAd;
    public static AdCallback callback;

    public final Context context;

    public RewardedAdHelper(Context context) {
        // The application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static RewardedAdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdHelper(context);
        }
        return instance;
    }

    public void loadRewardedAd(Activity activity, AdCallback adCallback) {
        callback = adCallback;
        // Cleared first, so a show that comes while this load is running cannot present the
        // previous ad.
        rewardedAd = null;
        String adUnitId = AppPrefs.getInstance(context).prefs.getString("admob_rewarded_id", "");
        RewardedAd.load(activity, adUnitId, CommonUtils.newAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                adCallback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // A failure leaves rewardedAd null, so a later showRewardedAd returns without
                // showing anything.
                adCallback.onAdFailedToLoad(error.getCode());
            }
        });
    }

    /**
     * Shows the loaded ad once; without one nothing happens.
     */
    public static void showRewardedAd(Activity activity) {
        RewardedAd ad = rewardedAd;
        AdCallback adCallback = callback;
        if (ad == null || adCallback == null) {
            return;
        }
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Both opened and shown are reported at the moment the ad covers the screen.
                adCallback.onAdOpened();
                adCallback.onAdShown();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                adCallback.onAdClosed();
            }
        });
        ad.show(activity, rewardItem -> adCallback.onRewarded());
    }
}
