/*
 * Loads the animation list for the selection screen from a JSON string cached in preferences,
 * parses it with Gson into the screen's animationInfo, then posts the view work to the main
 * handler. On the main thread it closes the screen if nothing was parsed, hides the spinner, mixes
 * native ad entries into the list and sets up a three-column grid with its span lookup and
 * adapter. Parsing runs on whichever thread calls run(), while every view change is posted.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.AnimationSelectionList;

import android.view.View;
import android.widget.ProgressBar;

import ads.NativeAdManager;

import androidx.recyclerview.widget.GridLayoutManager;

import app.lock.fingerprint.animation.live.R;
import prefs.AppPrefs;
import app.util.AppUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class AnimationListLoader implements Runnable {
    public final AnimationSelectionList selectionList;

    public AnimationListLoader(AnimationSelectionList selectionList) {
        this.selectionList = selectionList;
    }

    @Override
    public void run() {
        // A missing key yields the empty default, which counts as blank, so parsing is skipped.
        String animationListJson = AppPrefs.getInstance(selectionList).prefs.getString("response_animation_list", "");
        if (!AppUtils.isNullOrBlank(animationListJson)) {
            try {
                // Parse errors are swallowed, leaving animationInfo at whatever value it already
                // had, possibly null.
                selectionList.animationInfo = new Gson().fromJson(animationListJson, FingerAnimationInfoPkg.class);
            } catch (Exception unused) {
            }
        }
        FingerprintAnimationApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null here means the cache was blank or unreadable, so the screen is closed
                // instead of showing an empty grid.
                if (selectionList.animationInfo == null) {
                    selectionList.finish();
                    return;
                }
                try {
                    ((ProgressBar) selectionList.findViewById(R.id.spin_kit)).setVisibility(View.GONE);
                } catch (Exception unused) {
                }
                if (!selectionList.isFinishing()) {
                    try {
                        ArrayList<AnimationPkg> list = selectionList.animationInfo.getList();
                        list.size();
                        // The returned list holds the animation entries with ad entries inserted
                        // at the configured frequency.
                        ArrayList<AnimationPkg> listWithAds = NativeAdManager.insertAds(NativeAdManager.getFrequency(), list);
                        listWithAds.size();
                        // Clearing and refilling keeps the same pkgList instance that the span
                        // lookup and adapter read from.
                        selectionList.pkgList.clear();
                        selectionList.pkgList.addAll(listWithAds);
                        selectionList.recyclerView = selectionList.findViewById(R.id.rvmain);
                        GridLayoutManager gridLayoutView = new GridLayoutManager(selectionList, 3);
                        selectionList.recyclerView.setLayoutManager(gridLayoutView);
                        // The span lookup reads pkgList by position, so the list must be filled
                        // before the grid lays out.
                        gridLayoutView.setSpanSizeLookup(new AnimationSpanSizeLookup(selectionList));
                        AnimationSelectionList.AnimationAdapter adapter = selectionList.new AnimationAdapter();
                        selectionList.recyclerView.setAdapter(adapter);
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }
}
