/*
 * A Glide request listener: when the bitmap is ready it passes it, with the stored target and crop
 * flag, to setWallpaperFromBitmap, and when the load fails it hides the apply progress. Both
 * callbacks return false, so Glide still delivers the result to its own target as usual.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * Image-load callback that applies the loaded bitmap as wallpaper for the given target, optionally
 * cropped.
 */
public class WallBitmapLoadListener implements RequestListener {
    public final int target;
    public final boolean cropped;
    public final WallDetailActivity activity;

    public WallBitmapLoadListener(WallDetailActivity wallDetailActivity, int wallpaperTarget, boolean crop) {
        activity = wallDetailActivity;
        target = wallpaperTarget;
        cropped = crop;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Bitmap; it sits outside the try, so a wrong
        // resource type is not caught below.
        Bitmap bitmap = (Bitmap) resource;
        try {
            WallDetailActivity.setWallpaperFromBitmap(activity, bitmap, target, cropped);
            return false;
        } catch (Exception e) {
            // Any Exception or Error from applying is only logged, and false is still returned.
            e.printStackTrace();
            return false;
        } catch (Error error) {
            error.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target imageTarget, boolean isFirstResource) {
        // On failure only the progress indicator is hidden; no wallpaper is applied.
        WallDetailActivity.hideApplyProgress(activity);
        return false;
    }
}
