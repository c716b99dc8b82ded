/*
 * Lazily created, process-wide holder for the current app-open ad, its loading state and its
 * listener. adTag labels both log lines and listener calls. getLogTag prefixes it with
 * "CustomAdsHelper  " and leaves it out when it is blank.
 */
package ads.manager;

import com.google.android.gms.ads.appopen.AppOpenAd;

import helpers.ViewInflater;
import app.util.AppUtils;

public class AdManagerAppOpenManager extends AdsBaseManager {
    static public AdManagerAppOpenManager instance;
    public AppOpenAd appOpenAd = null;
    public String adTag = "OPENADM";

    public final String getLogTag() {
        if (AppUtils.isNullOrBlank(adTag))
            return "CustomAdsHelper" + "  ";
        else return ViewInflater.newBuilder("CustomAdsHelper" + "  ").append(adTag).toString();
    }

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    static public String getAdTag(AdManagerAppOpenManager manager) {

        // A blank tag is replaced with "ADM" in the field itself, so later calls and getLogTag see
        // the new value too.
        if (AppUtils.isNullOrBlank(manager.adTag))
            manager.adTag = "ADM";

        return manager.adTag;
    }

    static public AdManagerAppOpenManager getInstance() {
        if (instance == null) {
            instance = new AdManagerAppOpenManager();
        }

        return instance;
    }
}
