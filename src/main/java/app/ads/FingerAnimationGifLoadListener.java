/*
 * Holds the detail activity and writes straight into its gifLoader view and its static currentPkg.
 * The activity must have gifLoader set before any load result arrives.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.util.AppUtils;

/**
 * Image-load callback. Both outcomes hide gifLoader, and success also clears the thumbnail gif and
 * shows the preview.
 */
public class FingerAnimationGifLoadListener implements AppUtils.ImageLoadListener {

    public final FingerAnimationDetailActivity activity;

    public FingerAnimationGifLoadListener(FingerAnimationDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Drawable drawable, Bitmap bitmap) {

    }

    @Override
    public void onLoadFailed() {

            this.activity.gifLoader.setVisibility( View.GONE );

    }

    @Override
    public void onResourceReady(GifDrawable resource) {

            this.activity.gifLoader.setVisibility( View.GONE );

            // currentPkg is static, so the cleared value is seen wherever currentPkg is read.
            FingerAnimationDetailActivity.currentPkg.setTrans_thumb_img_gif( "" );

            activity.showPreview();

    }

}
