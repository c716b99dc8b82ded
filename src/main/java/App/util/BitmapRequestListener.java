package app.util;

import android.graphics.Bitmap;

import datasource.DataOrigin;
import engine.LoadException;
import request.LoadListener;
import target.ImageTarget;

/**
 * For bitmap requests only: the resource is cast to Bitmap and delivered with a null drawable, the
 * reverse of the static path in AppUtils.loadImage.
 */
public class BitmapRequestListener implements LoadListener
{

    public final AppUtils.ImageLoadListener callback;

    public BitmapRequestListener(AppUtils.ImageLoadListener callback2) {
        callback = callback2;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadFailed();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataOrigin dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;

        if (callback != null) {
            callback.onBitmapReady(null, bitmap);
        }
        return false;
    }
}
