/*
 * Reaches the home list through its static instance and calls finishAffinity on it. When that
 * instance is null, exitApp does nothing.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

/**
 * Leaves the app from the home list: the list and every screen below it in its task are finished.
 */
public class ExitHelper {
    public static void exitApp() {
        FingerAnimationList list = FingerAnimationList.instance;
        if (list != null) {
            list.finishAffinity();
        }
    }
}
