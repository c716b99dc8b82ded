/*
 * Holds the AppLovin MAX app-open ad. isAdReady needs both a non-null ad and the SDK's isReady to
 * be true, so an ad that is set but not ready counts as unavailable.
 */
package app.ads.appopen;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppLovinAppOpenHolder {
    public final FingerprintAnimationApplication application;
    public MaxAppOpenAd ad = null;

    public AppLovinAppOpenHolder(FingerprintAnimationApplication application) {
        this.application = application;
    }

    public boolean isAdReady() {
        return ad!=null && ad.isReady();
    }
}
