/*
 * Forwards every click to the activity's setupVideo whichever view was clicked, so one instance
 * can serve several views.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.MainIntroActivityNew;

import android.view.View;

public class MainIntroOnClickListener implements View.OnClickListener {

    public final MainIntroActivityNew activity;

    public MainIntroOnClickListener(MainIntroActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.setupVideo();
    }
}
