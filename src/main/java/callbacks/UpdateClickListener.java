/*
 * Click handler that opens a link in whatever app views it, falling back to the app's store
 * listing. list supplies both the package name and the activity that starts the intent.
 */
package callbacks;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;

/**
 * "Update now" badge: opens the update link, or the app's store page when there is none or it
 * cannot be opened.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final FingerAnimationList list;
    public final String link;

    public UpdateClickListener(FingerAnimationList list, String link) {
        this.list = list;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + list.getPackageName();
        try {
            // A null or blank link goes straight to the store page.
            list.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.isNullOrBlank(link) ? storeUrl : link)));
        } catch (Exception e) {
            // Any failure of the first start, such as no app for the link, retries with the store
            // page. A second failure is dropped, and the click then does nothing.
            try {
                list.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            } catch (Exception ignored) {
            }
        }
    }
}
