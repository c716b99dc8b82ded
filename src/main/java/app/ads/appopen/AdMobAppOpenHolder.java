/*
 * Holds the state for one AdMob app-open slot: the loaded ad, the listener for its full-screen
 * events and the load callback. AdMobLoadCallback sets the ad and AdMobFullScreenCallback clears
 * it.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdMobAppOpenHolder {
    public final FingerprintAnimationApplication application;
    public AppOpenListener listener = null;
    public AppOpenAd ad = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AdMobAppOpenHolder(FingerprintAnimationApplication application) {
        this.application = application;
    }

    public boolean isAdAvailable() {
        return ad != null;
    }
}
