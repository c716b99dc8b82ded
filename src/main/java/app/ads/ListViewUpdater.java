/*
 * Runnable form of the fade-in step: run passes the stored list screen and text view to
 * FingerAnimationList.fadeInView.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.FingerAnimationList;

import android.widget.TextView;

public class ListViewUpdater implements Runnable{
    public final FingerAnimationList list;
    public final TextView view;

    public ListViewUpdater(FingerAnimationList activity, TextView view) {
        this.list = activity;
        this.view = view;
    }

    @Override
    public void run() {
        FingerAnimationList.fadeInView(this.list, this.view);
    }
}
