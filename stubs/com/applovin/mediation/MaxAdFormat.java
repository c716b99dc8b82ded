// Stand-in for AppLovin MAX's MaxAdFormat (the AppLovin SDK is not served here).
package com.applovin.mediation;

public enum MaxAdFormat {
    /**
     * Only MREC here; AppLovin's MaxAdFormat also has BANNER and INTERSTITIAL.
     */
    MREC
}
