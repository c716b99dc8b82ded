/*
 * Reorders an animation list off the main thread and hands it back to the UI.
 * FingerAnimationList.loadAnimationList starts it on a new Thread. run copies the package's list
 * and sorts it only for notification launches with more than ten items. It then stores the result
 * back into the package and into the static cachedInfo, and posts ListUpdateRunnable to the UI
 * thread.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.util.AppUtils;

public class AnimationListLoader implements Runnable {
    public final FingerAnimationList activity;
    public final FingerAnimationInfoPkg pkg;
    public AnimationListLoader(FingerAnimationList activity,  FingerAnimationInfoPkg pkg){
        this.activity = activity;
        this.pkg = pkg;
    }
    @Override
    public void run() {
        ArrayList<AnimationPkg> pkgList = new ArrayList<>(pkg.getList());
        if(activity.fromNotification && pkgList.size()>10){
            // Sort descending by the numeric name of each thumbnail's parent folder
            Collections.sort(pkgList, new Comparator<AnimationPkg>() {
                @Override
                public int compare(AnimationPkg first, AnimationPkg second) {
                    String id1 = "";
                    String id2 = "";
                    // A null thum_img or a path with no parent folder throws inside the try, so
                    // the id stays empty and becomes "0" below; such items sort after any positive
                    // id.
                    try {
                        File file = new File(first.thum_img);
                        id1 = file.getParentFile().getName();
                    } catch (Exception | Error e) {
                    }
                    try {
                        File file = new File(second.thum_img);
                        id2 = file.getParentFile().getName();
                    } catch (Exception | Error e) {
                    }
                    id1 = AppUtils.isNullOrBlank(id1) ? "0" : id1;
                    id2 = AppUtils.isNullOrBlank(id2) ? "0" : id2;

                    id1 = id1.replace("hd_", "");
                    id2 = id2.replace("hd_", "");

                    // Reversed operands give descending order: folders hd_12 and 7 yield 12 and 7,
                    // and 7.compareTo(12) is negative, so the hd_12 item comes first. Stripped
                    // names must parse as int.
                    return Integer.valueOf(id2).compareTo(Integer.valueOf(id1));
                }
            });
        }
        pkg.setList(new ArrayList<>(pkgList));
        // A recreated FingerAnimationList whose statics survived reuses this package instead of
        // fetching again.
        FingerAnimationList.cachedInfo = pkg;

        // run executes on a worker thread, so the fragment update is posted to the UI thread.
        activity.runOnUiThread(new ListUpdateRunnable(this));
    }
}
