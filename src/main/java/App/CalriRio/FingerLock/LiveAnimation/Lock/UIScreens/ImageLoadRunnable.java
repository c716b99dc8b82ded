/*
 * Shows a loaded bitmap in the callback's target view and reveals the activity's blur view. It
 * then saves the view's drawing-cache bitmap under holder.fileName on a new thread through
 * BitmapSaveTask. It touches views, so it has to run on the UI thread.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import android.graphics.Bitmap;
import android.view.View;

import app.util.BitmapSaveTask;

public class ImageLoadRunnable implements Runnable {

  public final FingerAnimationDetailActivity.ImageLoadCallback holder;
  public final Bitmap bitmap;

  public ImageLoadRunnable(FingerAnimationDetailActivity.ImageLoadCallback holder, Bitmap bitmap) {
    super();
    this.holder = holder;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    holder.targetView.setImageBitmap(bitmap);
    holder.targetView.buildDrawingCache();
    Bitmap finalBitmap = holder.targetView.getDrawingCache();
    holder.activity.blurView.setVisibility(View.VISIBLE);
    new Thread(new BitmapSaveTask(holder.activity, holder.fileName, finalBitmap)).start();
  }
}
