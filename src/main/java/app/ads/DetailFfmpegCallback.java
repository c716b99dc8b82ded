/*
 * Handles the end of an asynchronous ffmpeg run started from the detail activity. If the
 * activity's cancelProcess flag is set, the result is ignored. Otherwise return code 0 hands off
 * to the activity's runOverlayProcess on the UI thread, and any other code closes the wait dialog.
 * The command arguments are kept only to build the logged FFmpegExecution.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpegExecution;

public class DetailFfmpegCallback implements ExecuteCallback {
    public final FingerAnimationDetailActivity activity;
    public final String[] commandArgs;

    public DetailFfmpegCallback(FingerAnimationDetailActivity activity, String[] commandArgs) {
        this.activity = activity;
        this.commandArgs = commandArgs;
    }

    @Override
    public void apply(long runningProcessId, int returnCode) {
        Log.d("hello", "return  " + returnCode);
        Log.d("hello", "executionID  " + runningProcessId);
        // Checked before the return code, so a run cancelled through the dialog never starts the
        // next step or touches the dialog again.
        if (this.activity.cancelProcess) {
            Log.d("hello", "CancelProcess true");
        } else {
            Log.d("hello", "FFMPEG  " + new FFmpegExecution(runningProcessId, this.commandArgs));
            if (returnCode == 0) {
                Log.i("mobile-ffmpeg", "Async command execution completed successfully.");
                // Posted through runOnUiThread so the next step runs on the UI thread, whichever
                // thread delivers this callback.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FingerAnimationDetailActivity.runOverlayProcess(DetailFfmpegCallback.this.activity);
                    }
                });
            } else if (returnCode == 255) {
                this.activity.dismissWaitDialog();
                Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            } else {
                this.activity.dismissWaitDialog();
                Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", Integer.valueOf(returnCode)));
            }
        }
    }
}
