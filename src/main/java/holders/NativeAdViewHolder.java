/*
 * Holds a native ad row for a RecyclerView, keeping its root as the template view the adapter
 * fills.
 */
package holders;

import App.CalriRio.FingerLock.AdsModule.NativeAdsHelper.TemplateView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row of a native ad (google_native_ad, whose root is a TemplateView).
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final TemplateView adView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // A root of any other type throws ClassCastException.
        adView = (TemplateView) itemView;
    }
}
