/*
 * When the dialog it is attached to is cancelled, sets the activity's cancelProcess flag, which
 * every ffmpeg callback in this package checks before acting, then asks mobile-ffmpeg to cancel
 * the execution id stored on the activity.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.content.DialogInterface;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

public class CancelFfmpegListener implements DialogInterface.OnCancelListener {
    public final FingerAnimationDetailActivity activity;

    public CancelFfmpegListener(FingerAnimationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Set before cancelling, so a callback that fires during cancellation sees the flag and
        // does nothing.
        this.activity.cancelProcess = true;
        // A negative processId skips both cancel calls.
        if (this.activity.processId >= 0) {
            try {
                Config.nativeFFmpegCancel(this.activity.processId);
                Log.d("hello", "stopRunningProcess executionId : " + this.activity.processId);
            } catch (Exception | Error ignored) {
            }

            try {
                // With id 0 mobile-ffmpeg cancels every running execution, as the log text says;
                // errors from either call are swallowed, so cancelling never throws.
                Config.nativeFFmpegCancel(0);
                Log.d("hello", "stopRunningProcess All");
            } catch (Exception | Error ignored) {
            }
        }
    }
}
