/*
 * Refreshes the favorites screen when new animation data arrives. The screen's animations list is
 * replaced and FavoriteListLayoutTask is posted on viewMain. The banner is shown only when the
 * list is non-empty; otherwise the ad row is hidden.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.ScreenFavoriteList;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.lock.fingerprint.animation.live.R;

import java.util.ArrayList;

public class ScreenFavoriteObserver implements Observer {

    public final ScreenFavoriteList screen;

    public ScreenFavoriteObserver( ScreenFavoriteList screen ) {
        this.screen = screen;
    }

    @Override
    public void onChanged( Object obj ) {
        FingerAnimationInfoPkg list = (FingerAnimationInfoPkg) obj;
        // Null data leaves the old list in place, but the banner decision below still runs on that
        // old list; a finishing screen returns before that decision.
        if ( list != null ) {
            if ( this.screen.isFinishing() ) {
                return;
            }
            try {
                ArrayList<AnimationPkg> animations = list.getList();
                this.screen.animations.clear();
                this.screen.animations.addAll( animations );
                this.screen.findViewById( R.id.viewMain ).post( new FavoriteListLayoutTask( this.screen ) );
            } catch ( Exception ignored ) {
            }
        }

        if ( this.screen.animations != null && this.screen.animations.size() > 0 ) {
            // Passing null makes loadBanner use the stored high-tier AdMob id.
            this.screen.loadBanner(null);
        } else {
            ( (LinearLayout) this.screen.findViewById( R.id.AdContainer1 ) ).setVisibility(View.GONE );
        }
    }

}
