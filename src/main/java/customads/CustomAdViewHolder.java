/*
 * Wraps the house ad row for a RecyclerView: the constructor keeps the row's root as the ad view,
 * and bind asks that view to fill itself.
 */
package customads;

import App.CalriRio.FingerLock.AdsModule.CustomAds.VideoViewCustomAds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row of the house ad (list_item_custom_advertise_rect, whose root is a VideoViewCustomAds).
 */
public class CustomAdViewHolder extends RecyclerView.ViewHolder {
    public final VideoViewCustomAds adView;

    public CustomAdViewHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the row's root is any other view.
        adView = (VideoViewCustomAds) itemView;
    }

    public void bind() {
        adView.populateAd();
    }
}
