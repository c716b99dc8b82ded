/*
 * Lazily created, process-wide listener holder for ironSource interstitials. It keeps no ad
 * object, only the loading flag and the listener inherited from AdsBaseManager.
 */
package ads.manager;

import android.util.Log;

public class IronSourceInterstitialManager extends AdsBaseManager {
    static public IronSourceInterstitialManager instance;

    static public IronSourceInterstitialManager getInstance() {
        if (instance == null) {
            instance = new IronSourceInterstitialManager();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 1");
        }

        return instance;
    }
}
