/*
 * Middle step of the detail activity's ffmpeg chain. When the previous command succeeds, it
 * deletes any old output_unlock.mp4 in the cache directory. It then builds a command that loops
 * the wallpaper image into a two second libx264 video and starts it asynchronously with
 * DetailFfmpegSuccessCallback. The new execution id goes into activity.processId so that
 * CancelFfmpegListener targets it. cancelProcess is checked both when this callback fires and
 * again on the UI thread just before launching, and failed runs close the wait dialog.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationDetailActivity;

import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFmpegExecution;

import helpers.FileHelper;
import app.util.AppUtils;

import java.io.File;

public class DetailFfmpegStepCallback implements ExecuteCallback {
    public final FingerAnimationDetailActivity activity;
    public final String[] commandArgs;

    public DetailFfmpegStepCallback(FingerAnimationDetailActivity activity, String[] commandArgs) {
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
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String cacheDirPath = AppUtils.getCacheDirPath(activity);

                        String unlockVideoPath = cacheDirPath + "/output_unlock.mp4";
                        // The old output is deleted before ffmpeg writes the new one to the same
                        // path.
                        if (FileHelper.exists(unlockVideoPath)) {
                            new File(unlockVideoPath).delete();
                        }

                        // Turn the wallpaper image into a two second video
                        String cmd = "-loop 1 -i " + AppUtils.getLocalFilePath(activity, activity.wallpaperUrl) + " -c:v libx264 -t 2 " + unlockVideoPath;

                        // Splits on single spaces, giving 9 arguments (-loop, 1, -i, image path,
                        // -c:v, libx264, -t, 2, output path), so both paths must contain no spaces
                        // to stay single arguments.
                        String[] cmdSplit = cmd.split(" ");

                        // Checked again because the dialog may be cancelled between the callback
                        // and this UI-thread run.
                        if (activity.cancelProcess) {
                            Log.d("hello", "CancelProcess true");
                        } else {
                            activity.updateProgressText("70%");
                            // Overwriting processId makes a later cancel stop this new run rather
                            // than the one that just finished.
                            activity.processId = FFmpeg.executeAsync(cmdSplit, new DetailFfmpegSuccessCallback(activity, cmdSplit));
                        }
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
