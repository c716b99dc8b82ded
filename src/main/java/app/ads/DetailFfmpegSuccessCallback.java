/*
 * Final callback in the detail activity's ffmpeg chain. Unless cancelProcess is set, return code 0
 * does one of two things, chosen by the application's wait-dialog-banner setting. It either shows
 * 100% in the wait dialog or opens the video screen directly. Code 255 and any other code close
 * the wait dialog.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpegExecution;

public class DetailFfmpegSuccessCallback implements ExecuteCallback {
    public final FingerAnimationDetailActivity activity;
    public final String[] commandArgs;

    public DetailFfmpegSuccessCallback(FingerAnimationDetailActivity activity, String[] commandArgs) {
        this.activity = activity;
        this.commandArgs = commandArgs;
    }

    @Override
    public void apply(long runningProcessId, int returnCode) {
        Log.d("hello", "return  " + returnCode);
        Log.d("hello", "executionID  " + runningProcessId);
        if (this.activity.cancelProcess) {
            Log.d("hello", "CancelProcess true");
        } else {
            Log.d("hello", "FFMPEG  " + new FFmpegExecution(runningProcessId, this.commandArgs));
            if (returnCode == 0) {
                Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
                // With the banner setting on, this method only updates the progress text and does
                // not call openVideoActivity itself.
                boolean isWaitDialogBanner = FingerprintAnimationApplication.isWaitDialogBannerEnabled();
                if (isWaitDialogBanner) {
                    this.activity.updateProgressText("100%");
                } else
                    this.activity.openVideoActivity();
            } else if (returnCode == 255) {
                // 255 marks a cancelled execution; the dialog is still closed here because
                // cancelProcess was not set.
                this.activity.dismissWaitDialog();
                Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            } else {
                this.activity.dismissWaitDialog();
                Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", Integer.valueOf(returnCode)));
            }
        }
    }
}
