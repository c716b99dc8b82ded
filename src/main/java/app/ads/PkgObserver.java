/*
 * Lifecycle observer that casts each emitted value to FingerAnimationInfoPkg and passes it to the
 * list screen's loadAnimationList; any other value type fails with ClassCastException.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import androidx.lifecycle.Observer;

public class PkgObserver implements Observer {
    public final FingerAnimationList list;

    public PkgObserver(FingerAnimationList activity) {
        this.list = activity;
    }

    @Override
    public void onChanged(Object pkg) {
        FingerAnimationInfoPkg infoPkg = (FingerAnimationInfoPkg) pkg;
        this.list.loadAnimationList(infoPkg);
    }
}
