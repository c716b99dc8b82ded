/*
 * Process-wide holder for one app open ad and its load callback, reached through getInstance. The
 * loading flag and the notify methods that AdMobAppOpenLoadCallback uses are inherited from
 * AdsBaseManager.
 */
package adnetworks;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.manager.AdsBaseManager;

/**
 * Shared holder for the AdMob app open ad used as an interstitial ("OPENAM").
 */
public class AdMobAppOpenManager extends AdsBaseManager {
    static public AdMobAppOpenManager instance;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Created lazily on first call, without synchronization.
     */
    static public AdMobAppOpenManager getInstance() {
        if (instance == null) {
            instance = new AdMobAppOpenManager();
        }
        return instance;
    }
}
