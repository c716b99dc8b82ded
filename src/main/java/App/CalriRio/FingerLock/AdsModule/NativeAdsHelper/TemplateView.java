/*
 * A frame layout slot for a native ad. setNativeAd stores the ad in the public nativeAd field and
 * makes the slot visible; nothing here draws the ad or hides the slot again.
 */
package App.CalriRio.FingerLock.AdsModule.NativeAdsHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Layout slot for a native ad (list rows and the exit sheet): holds the ad it is given and shows
 * itself.
 */
public class TemplateView extends FrameLayout {
    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setVisibility(VISIBLE);
    }
}
