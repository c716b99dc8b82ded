/*
 * Runnable that clears Glide's disk cache; Glide rejects that call on the main thread, and any
 * such throw is swallowed by the catches.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCacheClearTask implements Runnable {

    public final Context context;

    public GlideCacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception ex) {

        } catch (Error ex) {

        }

    }
}
