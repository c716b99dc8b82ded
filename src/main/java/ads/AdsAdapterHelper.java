/*
 * Supplies the RecyclerView pieces for native ad rows in a list. getViewType maps an ad type to a
 * view type, createViewHolder inflates the ad layout for ad view types, and bindNativeAd hands an
 * AnimationPkg's native ad to the holder's ad view.
 */
package ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import helpers.ViewInflater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

import com.google.android.gms.ads.nativead.NativeAd;

import holders.NativeAdViewHolder;

import java.util.Objects;

public class AdsAdapterHelper {

    /**
     * Does nothing unless the holder is a NativeAdViewHolder and the item is an AnimationPkg; the
     * package's nativeAd value is cast to NativeAd before it is set on the ad view.
     */
    public static void bindNativeAd(RecyclerView.ViewHolder viewHolder, Object item, Activity activity) {
        if (viewHolder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
            Objects.requireNonNull(adHolder);
            if (item instanceof AnimationPkg)
                adHolder.adView.setNativeAd((NativeAd)((AnimationPkg) item).nativeAd);
            else
            if (item instanceof AnimationPkg)
                adHolder.adView.setNativeAd((NativeAd)((AnimationPkg) item).nativeAd);
        }
    }

    /**
     * Returns null for any view type other than 500 or 501, so the caller must create holders for
     * its own row types.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if ((viewType == 500 || viewType == 501)) {
            View view = ViewInflater.inflate(parent, R.layout.google_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        }
        return null;
    }

    /**
     * Ad types 1 and 4 map to 500, which createViewHolder treats as an ad row; any other value,
     * such as 0, maps to 400.
     */
    public static int getViewType(int adsType) {
        if (adsType == 1 || adsType == 4) {
            return 500;
        }
        return 400;
    }
}
