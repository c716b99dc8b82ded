/*
 * Row view holder that looks up the banner frame once when the row is created.
 */
package app.util;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.fingerprint.animation.live.R;

/**
 * List row that holds a rectangle banner (include_rectangle_banner_ads); the adapters read its
 * frame as container or adContainer.
 */
public class AdBannerViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout container, adContainer;

    public AdBannerViewHolder(View itemView) {
        super(itemView);
        // Both names point to the same view; both are null if the row's layout has no view with
        // this id.
        container = adContainer = itemView.findViewById(R.id.AdContainer);
    }
}
