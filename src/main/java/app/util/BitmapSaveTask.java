/*
 * Runnable that writes a bitmap as a quality-100 JPEG to the cache file that getLocalFilePath
 * derives from fileName's last path segment, replacing any file of that name. Open and write
 * errors are logged under "TAG"; any other Exception or Error thrown in run is swallowed, so the
 * task never throws.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitmapSaveTask implements Runnable {
    public final Activity activity;
    public final String fileName;
    public final Bitmap bitmap;

    public BitmapSaveTask(Activity activity, String fileName, Bitmap bitmap) {
        this.activity = activity;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            String file_path = AppUtils.getLocalFilePath(activity, fileName);

            File pictureFile = new File(file_path);

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("TAG", "File not found: " + e.getMessage());
            } catch (Exception e) {
                Log.d("TAG", "Error accessing file: " + e.getMessage());
            }
        } catch (Exception ex) {

        } catch (Error ex) {

        }
    }
}
