/*
 * Callback contract for app open ads, covering load, load failure, show, dismiss and show failure.
 * Every event carries the network name, so one listener can tell several networks apart.
 */
package app.ads.appopen;

import com.google.android.gms.ads.AdError;

/**
 * App-open ad events of every network, each tagged with the network's name; CustomAppOpenManager
 * receives them.
 */
public interface AppOpenListener {
    void onAdLoaded(String adNetworkName);

    void onAdFailedToLoad(Object adError, String adNetworkName);

    void onAdShown(String adNetworkName);

    void onAdDismissed(String adNetworkName);

    void onAdShowFailed(AdError adError, String adNetworkName);
}
