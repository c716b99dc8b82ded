/*
 * Glide listener for bitmap requests that forwards each outcome to an ImageLoadListener: failure
 * calls onLoadFailed, and success calls onBitmapReady with a null drawable and the bitmap. The
 * success cast assumes a Bitmap request, and both methods return false so Glide still updates its
 * target.
 */
package app.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BitmapRequestListener implements RequestListener
{

    public final AppUtils.ImageLoadListener callback;

    public BitmapRequestListener(AppUtils.ImageLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadFailed();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;

        if (callback != null) {
            callback.onBitmapReady(null, bitmap);
        }
        return false;
    }
}
