/*
 * Refreshes the two preselect videos. It deletes any preselect.mp4 and preselect_unlock.mp4 in the
 * activity's cache folder, then copies the activity's temp lock and unlock videos under those
 * names. The deletes run first so that each copy does not meet an old file at its target.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationVideoActivity;

import helpers.FileHelper;

import java.io.File;

public class PreselectCleanupRunnable implements Runnable {
    public final FingerAnimationVideoActivity activity;

    public PreselectCleanupRunnable(FingerAnimationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String baseDir = FingerAnimationVideoActivity.getCacheFolder(activity);

        String preselectPath = baseDir + "/preselect.mp4";
        String unlockPath = FingerAnimationVideoActivity.getCacheFolder(activity) + "/preselect_unlock.mp4";

        if (FileHelper.exists(preselectPath)) {
            new File(preselectPath).delete();
        }
        if (FileHelper.exists(unlockPath)) {
            new File(unlockPath).delete();
        }

        // Each copy goes into its temp file's own parent folder. That matches the deleted paths
        // only when the temp files live in the cache folder.
        File lockFile = new File(activity.tempLockPath);
        File unlockFile = new File(activity.tempUnlockPath);

        FingerAnimationVideoActivity.copyFile(activity, lockFile.getParent(), lockFile.getName(), lockFile.getParent(), "preselect.mp4");
        FingerAnimationVideoActivity.copyFile(activity, unlockFile.getParent(), unlockFile.getName(), unlockFile.getParent(), "preselect_unlock.mp4");
    }
}
