// Stand-in for Google Mobile Ads' RewardedAd (the SDK is not served here): loads as
// AdLoadCallback.deliver says; showing reports shown, then the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        AdLoadCallback.deliver(adUnitId, new RewardedAd(), loadCallback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        FullScreenContentCallback.show(fullScreenContentCallback, new Runnable() {
            @Override
            public void run() {
                // The reward is always one unit of a fixed type; the SDK passes the reward
                // configured for the ad unit.
                listener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
        });
    }
}
