/*
 * Forwards a click to the intro activity's setupVideo. The clicked view is not used, so any view
 * this listener is set on triggers the same setup.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.MainIntroActivityNew;

import android.view.View;

/**
 * Same action as MainIntroOnClickListener: it only calls setupVideo.
 */
public class MainIntroWatchAgainClickListener implements View.OnClickListener {

    public final MainIntroActivityNew activity;

    public MainIntroWatchAgainClickListener( MainIntroActivityNew activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.setupVideo();
    }

}
