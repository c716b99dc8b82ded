/*
 * Dexter listener for a multi-permission request on the list screen. A rationale prompt is
 * answered by continuing the request without any explanation. When results arrive it logs Granted
 * only if every permission was granted, Deny otherwise, and then calls showHintOnce, so the hint
 * follows either outcome.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import androidx.lifecycle.AnalyticsHelper;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionListener implements MultiplePermissionsListener {
    public final FingerAnimationList list;

    public PermissionListener(FingerAnimationList fingerAnimationList) {
        this.list = fingerAnimationList;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            AnalyticsHelper.logEvent("PushPermission", "Action", "Granted");
        } else {
            AnalyticsHelper.logEvent("PushPermission", "Action", "Deny");
        }
        this.list.showHintOnce();
    }
}
