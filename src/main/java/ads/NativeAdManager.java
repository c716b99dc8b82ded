/*
 * Holds the native ads for list screens in two lists, with a show count and a frequency read from
 * preferences, and listeners to notify once enough ads are ready. The adType field selects which
 * list is in use: 1 for admobAds, filled by NativeAdLoadedHandler, and 4 for adxAds, filled by
 * loadAdxAd. loadAdxAd chains requests through the '#'-separated unit ids in preferences until the
 * show count is met. The static helpers read the static instance and treat a null one as having no
 * ads. insertAds weaves ad packages into a list of AnimationPkg items every freq items, while
 * getAd and hasImpression look up ads and recorded impressions by index.
 */
package ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import helpers.ViewInflater;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import app.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

public class NativeAdManager {
    /**
     * Shared manager read by every static helper; nothing in this class assigns it.
     */
    public static NativeAdManager instance;
    /**
     * Process-wide caches of preference values, together with cachedFrequency below. The value -1
     * means not yet read, and any value above 0 is returned without reading preferences again.
     */
    public static int cachedShowCount = -1;
    public static int cachedFrequency = -1;
    public Context context;
    public boolean enabled = false;
    /**
     * Receives onAdsReady once a list holds at least the show count; the list is never cleared
     * here, so a listener can be called several times.
     */
    public ArrayList<AdsListener> listeners = new ArrayList<>();
    public ArrayList<NativeAd> admobAds = new ArrayList<>();
    public boolean admobLoaded = false;
    /**
     * Stays 0 until a list reaches the show count, then becomes 1 for admobAds or 4 for adxAds;
     * insertAds and getAd use it to pick the list.
     */
    public int adType = 0;
    public ArrayList<NativeAd> adxAds = new ArrayList<>();
    public boolean adxLoaded = false;
    /**
     * Holds entries of the form index + "_imp", where index is the loadAdxAd unit index whose ad
     * reported an impression.
     */
    public ArrayList<String> impressions = new ArrayList<>();
    /** Load state the splash resets on each start. */
    public int retryCount = 0;
    public boolean isLoading = false;
    public static int selectedIndex = -1, loadedIndex = -1;
    public NativeAdManager(Context context) {
        new Handler();
        this.context = context;
        enabled = false;
    }

    /**
     * Returns a new list with ad packages spliced in after every freq content items, cycling
     * through the active ad list; the input list is copied, not modified.
     */
    public static ArrayList insertAds(int freq, List items) {
        if (!isNativeAdsActive()) {
            return new ArrayList<>(items);
        }
        ArrayList newAdsList = new ArrayList<>(items);
        // A null instance gives type 0, which matches neither branch below, so the copy is
        // returned without ads.
        int adsType = (instance != null) ? instance.adType : 0;
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);
        if (adsType == 1 && instance != null && instance.admobLoaded) {
            ArrayList<NativeAd> ads = instance.admobAds;
            if (ads != null && ads.size() > 0) {
                AnimationPkg adsPkg;
                ArrayList<NativeAd> nativeAds = instance.admobAds;
                int adIndex = 0;
                int adsSize = nativeAds.size();
                ArrayList updatedAdsList = new ArrayList();
                ArrayList emptyPageAdsList = new ArrayList();
                if (adsSize > 0) {
                    int adCount = 0;
                    for (int i = 0; i < newAdsList.size(); i++) {
                        AnimationPkg item = null;
                        try {
                            item = (AnimationPkg) newAdsList.get(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Non-ad items with a blank image id are set aside and do not count toward
                        // freq; all other items count and are kept in order.
                        if (item == null || item.isAds || !AppUtils.isNullOrBlank(item.getImgId())) {
                            // adCount starts at 0, so with freq 3 the list becomes A, B, C, ad, D,
                            // E, F, ad, G. With freq 0 a single ad goes first, because adCount is
                            // never 0 again after that.
                            if (adCount == freq) {
                                if (item == null || !item.isAds) {
                                    adsPkg = new AnimationPkg();
                                    adsPkg.isAds = true;
                                    adsPkg.adsType = adsType;
                                    // Ads are handed out in rotation: once adIndex passes the last
                                    // ad it takes ad 0 and resumes from 1, so with 2 ads the slots
                                    // get ads 0, 1, 0, 1.
                                    if (adsSize <= adIndex) {
                                        adsPkg.nativeAd = nativeAds.get(0);
                                        adIndex = 1;
                                    } else {
                                        adsPkg.nativeAd = nativeAds.get(adIndex);
                                        adIndex++;
                                    }
                                } else {
                                    // An ad package already at the slot is kept instead of adding
                                    // another, and the next item, if any, is taken in its place.
                                    i++;
                                    // adIndex still advances, as if a new ad had been used, so the
                                    // rotation stays in step with the number of ad slots.
                                    adsPkg = item;
                                    if (adsSize <= adIndex) {
                                        adIndex = 1;
                                    } else {
                                        adIndex++;
                                    }
                                }
                                updatedAdsList.add(adsPkg);
                                updatedAdsList.size();
                                adCount = 0;
                            }
                            adCount++;
                            updatedAdsList.size();
                            // This bound check is needed because the i++ above can step past the
                            // last item when an existing ad package sits at the end.
                            if (i < newAdsList.size()) {
                                updatedAdsList.add((AnimationPkg) newAdsList.get(i));
                            }
                        } else {
                            emptyPageAdsList.add(item);
                        }
                    }
                }
                // Set-aside items with a blank image go ahead of all the others. If every item was
                // set aside, the copy is left in its original order.
                if (updatedAdsList.size() > 0) {
                    newAdsList.clear();
                    if (emptyPageAdsList.size() > 0) {
                        newAdsList.addAll(emptyPageAdsList);
                    }
                    newAdsList.addAll(updatedAdsList);
                }
            }
        }
        // Performs the same splicing as the branch above, drawing from adxAds when adType is 4.
        if (adsType == 4 && instance != null && instance.adxLoaded) {
            ArrayList<NativeAd> ads = instance.adxAds;
            if (ads != null && ads.size() > 0) {
                AnimationPkg adsPkg;
                ArrayList<NativeAd> nativeAds = instance.adxAds;
                int adIndex = 0;
                int adsSize = nativeAds.size();
                ArrayList updatedAdsList = new ArrayList();
                ArrayList emptyPageAdsList = new ArrayList();
                if (adsSize > 0) {
                    int adCount = 0;
                    for (int i = 0; i < newAdsList.size(); i++) {
                        AnimationPkg item = null;
                        try {
                            item = (AnimationPkg) newAdsList.get(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (item == null || item.isAds || !AppUtils.isNullOrBlank(item.getImgId())) {
                            if (adCount == freq) {
                                if (item == null || !item.isAds) {
                                    adsPkg = new AnimationPkg();
                                    adsPkg.isAds = true;
                                    adsPkg.adsType = adsType;
                                    if (adsSize <= adIndex) {
                                        adsPkg.nativeAd = nativeAds.get(0);
                                        adIndex = 1;
                                    } else {
                                        adsPkg.nativeAd = nativeAds.get(adIndex);
                                        adIndex++;
                                    }
                                } else {
                                    i++;
                                    adsPkg = item;
                                    if (adsSize <= adIndex) {
                                        adIndex = 1;
                                    } else {
                                        adIndex++;
                                    }
                                }
                                updatedAdsList.add(adsPkg);
                                updatedAdsList.size();
                                adCount = 0;
                            }
                            adCount++;
                            updatedAdsList.size();
                            if (i < newAdsList.size()) {
                                updatedAdsList.add((AnimationPkg) newAdsList.get(i));
                            }
                        } else {
                            emptyPageAdsList.add(item);
                        }
                    }
                }
                if (updatedAdsList.size() > 0) {
                    newAdsList.clear();
                    if (emptyPageAdsList.size() > 0) {
                        newAdsList.addAll(emptyPageAdsList);
                    }
                    newAdsList.addAll(updatedAdsList);
                }
            }
        }
        return newAdsList;
    }

    /**
     * Returns true only once loadAdxAd's listener has recorded an impression for this unit index;
     * returns false when there is no instance.
     */
    public static boolean hasImpression(int index) {
        if (instance != null) {
            return instance.impressions.contains(index + "_imp");
        }
        return false;
    }

    /**
     * Reads native_ads_frequency_count once. A missing or non-numeric value, a null instance or a
     * negative number falls back to 12. A stored 0 is returned but not treated as cached, so
     * preferences are read again on each call.
     */
    public static int getFrequency() {
        if (cachedFrequency > 0) {
            return cachedFrequency;
        }
        try {
            String value = AppPrefs.getInstance(instance.context).preferences.getString("native_ads_frequency_count", "");
            cachedFrequency = Integer.parseInt(value);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (cachedFrequency < 0) {
            cachedFrequency = 12;
        }
        return cachedFrequency;
    }

    /**
     * index picks from admobAds when adType is 1, otherwise from adxAds; an index out of range
     * gives null.
     */
    public static NativeAd getAd(int index) {
        NativeAdManager manager = instance;
        // A null manager counts as type 0 and goes to the else branch, where the null check leads
        // to a null result.
        if ((manager != null ? manager.adType : 0) == 1) {
            if (manager != null) {
                try {
                    ArrayList<NativeAd> ads = manager.admobAds;
                    if (ads != null && ads.size() > 0) {
                        return instance.admobAds.get(index);
                    }
                } catch (Exception e) {
                    // Ignored
                }
            }
        } else {
            try {
                if (manager != null) {
                    ArrayList<NativeAd> ads = manager.adxAds;
                    if (ads != null && ads.size() > 0) {
                        return instance.adxAds.get(index);
                    }
                }
            } catch (Exception e) {
                // Ignored
            }
        }
        return null;
    }

    /**
     * Native ads are off only when the application reports ads disabled or native_ads_active is
     * "0". An empty value, or an exception while reading, leaves them on.
     */
    public static boolean isNativeAdsActive() {
        try {
            if (!FingerprintAnimationApplication.isAdsEnabled()) {
                return false;
            }
            String active = AppPrefs.getInstance(FingerprintAnimationApplication.instance).preferences.getString("native_ads_active", "");
            if (!TextUtils.isEmpty(active) && active.equalsIgnoreCase("0")) {
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return true;
    }

    /**
     * Uses the same read-once caching as getFrequency, with the key native_ads_show_count and a
     * default of 3. The cache is static, so every manager shares it.
     */
    public int getShowCount() {
        if (cachedShowCount > 0) {
            return cachedShowCount;
        }
        try {
            String value = AppPrefs.getInstance(this.context).preferences.getString("native_ads_show_count", "");
            cachedShowCount = Integer.parseInt(value);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (cachedShowCount < 0) {
            cachedShowCount = 3;
        }
        return cachedShowCount;
    }

    /**
     * Runs only for Play Store installs: it empties adxAds and restarts the chain at unit index 0.
     * adxLoaded and adType keep their values, so getAd returns null and insertAds adds no ads
     * until new ads arrive.
     */
    public void reloadAdx() {
        if (AppUtils.isInstalledFromPlayStore(context)) {
            adxAds.clear();
            loadAdxAd(0);
        }
    }

    /**
     * Requests one native ad from the unit id at adIndex in the '#'-separated admanager_native_id
     * preference. It makes no request when that preference is blank or adIndex is past the last
     * id.
     */
    public final void loadAdxAd(final int adIndex) {
        String ads = AppPrefs.getInstance(context).preferences.getString("admanager_native_id", "");
        if (AppUtils.isNullOrBlank(ads)) {
            return;
        }
        String[] adsIdAll = ads.split("#");
        String adsId = null;
        try {
            // An index past the end throws, which leaves adsId null and ends the chain.
            adsId = adsIdAll[adIndex];
        } catch (Exception e) {
            // Ignored
        }
        if (AppUtils.isNullOrBlank(adsId)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adsId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeAdManager.this.adxAds.size();
                NativeAdManager.this.getShowCount();
                if (!NativeAdManager.this.adxLoaded) {
                    AnalyticsHelper.logEvent("Ads", "Native Ads", "Adx Native Loaded");
                }
                NativeAdManager.this.adxLoaded = true;
                NativeAdManager.this.adxAds.add(nativeAd);
                // adType becomes 4 on the ad that brings adxAds exactly to the show count.
                if (NativeAdManager.this.adxAds.size() == NativeAdManager.this.getShowCount()) {
                    NativeAdManager.this.adType = 4;
                }
                // Until the show count is reached, each loaded ad requests the next unit id. With
                // a count of 3 and ids a#b#c, the ads from a and b each trigger the next request,
                // and the ad from c notifies listeners.
                if (NativeAdManager.this.listeners != null && NativeAdManager.this.adxAds.size() >= NativeAdManager.this.getShowCount()) {
                    for (int i = 0; i < NativeAdManager.this.listeners.size(); i++) {
                        NativeAdManager.this.listeners.get(i).onAdsReady(null, NativeAdManager.this.adType);
                    }
                } else {
                    NativeAdManager.this.loadAdxAd(adIndex + 1);
                }
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // A failed request is logged once and requests no further id, so the chain stops at that
        // index.
        builder.withAdListener(new AdListener() {
            public boolean failureReported = false;

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (!failureReported) {
                    failureReported = true;
                    try {
                        AnalyticsHelper.logEvent("Ads", "Native Ads", "Adx Native Fail : " + loadAdError.toString());
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            }

            @Override
            public void onAdImpression() {
                Log.i("NativeAds", ViewInflater.newBuilder("NativeAds :::: onAdImpression ").append(adIndex).toString());
                if (NativeAdManager.instance != null) {
                    Log.i("NativeAds", "NativeAds :::: ImpressionAdded : " + adIndex);
                    // Removing the entry before adding it keeps at most one entry per unit index
                    // in impressions.
                    NativeAdManager.instance.impressions.remove(adIndex + "_imp");
                    NativeAdManager.instance.impressions.add(adIndex + "_imp");
                }
                super.onAdImpression();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called with a null ad and the current adType once enough ads have loaded.
     */
    public interface AdsListener {
        void onAdsReady(Object nativeAd, int adType);
    }
}
