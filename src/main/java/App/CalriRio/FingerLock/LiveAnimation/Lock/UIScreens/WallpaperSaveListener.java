/*
 * Dexter permission callback that, when every requested permission is granted, gets the full-size
 * wallpaper for an AnimationPkg on the detail screen. If a local file already exists (the
 * package's stored image or an earlier save named by buildFileName), it goes straight to the
 * set-wallpaper sheet. Otherwise it downloads into a Temp folder with Pump and hands both the temp
 * path and the final path to WallpaperDownloadListener. A denied permission only shows a toast.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AnalyticsHelper;

import app.ads.WallpaperDownloadListener;
import app.util.AppUtils;

import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

public class WallpaperSaveListener implements MultiplePermissionsListener {

  public final BatteryOptimizationActivity activity;
  public final BatteryOptimizationActivity.ActionListener callback;
  public final Object payload;

  /**
   * The activity argument is the wallpaper detail screen the results go to.
   */
  public WallpaperSaveListener(BatteryOptimizationActivity activity, BatteryOptimizationActivity.ActionListener callback, Object payload) {
    this.activity = activity;
    this.callback = callback;
    this.payload = payload;
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
    // The request goes on without showing any rationale of its own.
    token.continuePermissionRequest();
  }

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    if (report.areAllPermissionsGranted()) {
      // Payloads other than an AnimationPkg do nothing, even when every permission is granted.
      if (payload != null && payload instanceof AnimationPkg) {
        // The activity given to the constructor must be a WallDetailActivity, because this cast
        // sits outside the try block.
        WallDetailActivity activity = (WallDetailActivity) this.activity;
        AnimationPkg pkg = (AnimationPkg) payload;
        try {
          String saveFolderPath = AppUtils.getWallpaperDirectory();
          File saveFolder = new File(saveFolderPath);
          // A failure to create the folder is only logged; the exists() checks and the download
          // then proceed on the same path.
          if (!saveFolder.exists() && !saveFolder.mkdirs()) {
            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
          }
          // Already saved locally: use the stored file directly
          if (pkg.thum_img.contains(AppUtils.getWallpaperDirectory())) {
            String fullImg = pkg.full_img;
            if (new File(fullImg).exists()) {
              activity.showSetWallpaperSheet(fullImg, pkg);
              return;
            }
          }
          // Files are named by buildFileName, so an earlier save of the same package is found here
          // and no download is needed.
          String savedFilePath = saveFolder.getAbsolutePath() + "/" + activity.buildFileName(pkg);
          if (new File(savedFilePath).exists()) {
            activity.showSetWallpaperSheet(savedFilePath, pkg);
          } else {
            String storagePath = AppUtils.getExternalFilesPath();
            File tempFolder = new File(storagePath, "Temp");
            if (!tempFolder.exists() && !tempFolder.mkdirs()) {
              Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
            String tempFolderPath = tempFolder.getAbsolutePath();
            File tempDir = new File(tempFolderPath);
            if (!tempDir.exists() && !tempDir.mkdirs()) {
              Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
            // The static flag is set before the request is submitted, so other code can see that a
            // download is in progress.
            WallDetailActivity.isDownloading = true;
            // The download goes into Temp under the same file name the final file will use; the
            // listener gets both paths.
            String tempFilePath = tempDir.getAbsolutePath() + "/" + activity.buildFileName(pkg);
            AnalyticsHelper.logEvent("Detail_Page", "Action", "Downloaded");
            activity.downloadProgress.show();
            // The dialog shows 5 right away, before any download callback has reported progress.
            activity.downloadProgress.setProgress(5);
            String downloadUrl = pkg.full_img;
            // Pump is configured on every call: at most two tasks running at once, with a minimum
            // usable storage setting of 10240.
            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240L).build();
            // forceReDownload ignores any old temp file. Three threads and up to three retries
            // with a delay value of 200 are used.
            Pump.newRequest(downloadUrl, tempFilePath)
                .listener(new WallpaperDownloadListener(activity, tempFilePath, savedFilePath, pkg))
                .forceReDownload(true)
                .threadNum(3)
                .setRetry(3, 200)
                .submit();
          }
        } catch (Exception e) {
          // Any failure while looking up files or setting up the download ends in an "Unable to
          // Download" toast; an exception from the toast is also just logged.
          e.printStackTrace();
          try {
            Toast.makeText(activity, "Unable to Download", Toast.LENGTH_SHORT).show();
          } catch (Exception e2) {
            e2.printStackTrace();
          }
        }
      }
    } else {
      AppUtils.showToastWithDuration(activity, "Please allow permission to Save Wallpapers", false);
    }
  }
}
