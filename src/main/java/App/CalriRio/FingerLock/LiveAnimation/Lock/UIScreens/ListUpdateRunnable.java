/*
 * Delivers a loaded animation package to the first two tabs on the UI thread, where
 * AnimationListLoader posts it.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

public class ListUpdateRunnable implements Runnable {
    public final AnimationListLoader animationListLoader;
    public ListUpdateRunnable(AnimationListLoader animationListLoader){
        this.animationListLoader = animationListLoader;
    }
    @Override
    public void run() {
        // Skipped once the activity is finishing; each tab updates only if its fragment reference
        // exists, receiving the fromNotification flag with the package.
        if (animationListLoader.activity.isFinishing()) {
            return;
        }
        if (animationListLoader.activity.firstTabFragment != null) {
            animationListLoader.activity.firstTabFragment.loadAnimations(animationListLoader.pkg, animationListLoader.activity.fromNotification);
        }
        if (animationListLoader.activity.secondTabFragment != null) {
            animationListLoader.activity.secondTabFragment.loadAnimations(animationListLoader.pkg, animationListLoader.activity.fromNotification);
        }
    }
}
