// Stand-in for AppLovin MAX's MaxAppOpenAd (the AppLovin SDK is not served here); see
// MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd {

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
