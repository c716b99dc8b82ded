// Stand-in for Google Mobile Ads' NativeAd (the SDK is not served here): an ad with empty content.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
