/*
 * Collects each native ad an AdLoader delivers into the manager's admobAds list and marks the
 * manager as loaded. Once the list reaches the configured show count, it sets adType to 1 and
 * notifies every registered AdsListener.
 */
package ads;

import androidx.lifecycle.AnalyticsHelper;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdManager manager;

    public NativeAdLoadedHandler(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        manager.admobAds.size();
        manager.getShowCount();
        // AnalyticsHelper.logEvent is called only for the first ad loaded.
        if (!manager.admobLoaded) {
            AnalyticsHelper.logEvent("Ads", "Native Ads", "Admob Native Loaded");
        }
        manager.admobLoaded = true;
        manager.admobAds.add(ad);
        // The equality test means adType changes only on the ad that brings the list exactly to
        // the show count; with a show count of 3, the third ad sets it.
        if (manager.admobAds.size() == manager.getShowCount()) {
            manager.adType = 1;
        }
        // Listeners are notified on every ad at or beyond the show count, so with a count of 3
        // they are called for the third, fourth and any later ads.
        if (manager.listeners != null && manager.admobAds.size() >= manager.getShowCount()) {
            for (int i = 0; i < manager.listeners.size(); i++) {
                manager.listeners.get(i).onAdsReady(null, manager.adType);
            }
        }
    }
}
