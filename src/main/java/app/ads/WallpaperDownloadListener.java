/*
 * Handles download events for one wallpaper file. Progress updates the activity's progress bar;
 * failure dismisses the progress and shows an error toast; success dismisses the progress, renames
 * the file from sourcePath to targetPath, requests a media scan of it and opens the set-wallpaper
 * sheet.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallDetailActivity;

import app.util.AppUtils;

import com.huxq17.download.core.DownloadListener;

import java.io.File;

public class WallpaperDownloadListener extends DownloadListener {
    public final String sourcePath;
    public final AnimationPkg pkg;
    public final String targetPath;
    public final WallDetailActivity activity;

    public WallpaperDownloadListener(WallDetailActivity wallDetailActivity, String downloadPath, String wallpaperPath, AnimationPkg aniPkg) {

        activity = wallDetailActivity;
        sourcePath = downloadPath;
        targetPath = wallpaperPath;
        pkg = aniPkg;
    }

    @Override
    public void onSuccess() {
        // Dismissed before the finishing check, so progress is cleared even when the screen is
        // closing.
        activity.dismissDownloadProgress();
        try {
            if (!activity.isFinishing()) {
                // Move the downloaded file to its final path and let the media store know about it.
                try {
                    File file = new File(sourcePath);
                    if (file.exists()) {
                        File renamedFile = new File(targetPath);
                        // renameTo reports failure by returning false, and the media scan runs
                        // only when the rename succeeded.
                        if (file.renameTo(renamedFile)) {
                            FingerprintAnimationApplication application = FingerprintAnimationApplication.instance;
                            // When the static instance is null the scan is skipped, but the sheet
                            // can still open below.
                            if (application != null) {
                                AppUtils.scanMediaFile(application, renamedFile.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                // Tests the target file rather than the rename result, so a file already at
                // targetPath opens the sheet even if this rename failed.
                if (new File(targetPath).exists()) {
                    activity.showSetWallpaperSheet(targetPath, pkg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        activity.dismissDownloadProgress();
        AppUtils.showToastWithDuration(activity,"Error in downloading Wallpaper",false);
    }

    @Override
    public void onProgress(int progress) {
        try {
            // Exceptions from the progress bar, such as a null field, are logged and ignored.
            activity.downloadProgress.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
