/*
 * Observes the recently used animation data. Each non-null update replaces the screen's animations
 * list in place and posts RecentlyUsedLayoutTask onto the main view. Afterwards, the banner
 * container is hidden when the list is empty, and loadBanner is called otherwise.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.ScreenRecentlyUsed;

import android.view.View;

import androidx.lifecycle.Observer;

import app.lock.fingerprint.animation.live.R;

import java.util.ArrayList;

public class RecentlyUsedObserver implements Observer<FingerAnimationInfoPkg> {
    public final ScreenRecentlyUsed screen;

    public RecentlyUsedObserver(ScreenRecentlyUsed screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(FingerAnimationInfoPkg localData) {
        if (localData != null) {
            // A finishing screen is left alone, including the banner step.
            if (this.screen.isFinishing()) {
                return;
            }
            try {
                ArrayList<AnimationPkg> animations = localData.getList();
                // Cleared and refilled rather than reassigned, so the screen keeps the same list
                // object.
                this.screen.animations.clear();
                this.screen.animations.addAll(animations);
                // post queues the layout task on the view, so it runs after the current layout
                // pass.
                this.screen.findViewById(R.id.viewMain).post(new RecentlyUsedLayoutTask(this.screen));
            } catch (Exception ignored) {
            }
        }
        // Also runs for a null update, so the banner follows whatever list the screen already
        // holds.
        if (this.screen.animations == null || this.screen.animations.size() <= 0) {
            this.screen.findViewById(R.id.AdContainer1).setVisibility(View.GONE);
        } else {
            this.screen.loadBanner(null);
        }
    }
}
