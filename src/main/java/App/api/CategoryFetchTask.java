package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.content.Context;

import androidx.lifecycle.o_2;

import app.storage.AnimationDbHelper;

/**
 * Loads favorite animations and hands them to the listener.
 */
public class CategoryFetchTask implements Runnable {

    public final Context context;
    public final o_2 listener;

    public CategoryFetchTask(ApiClient apiClient, Context context, o_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts as an empty package so listener.j always receives a non-null object, even when
        // the database read fails.
        FingerAnimationInfoPkg infoPkg = new FingerAnimationInfoPkg();
        try {
            AnimationDbHelper animationDbHelper = new AnimationDbHelper(context);
            infoPkg.setList(animationDbHelper.getFavorites());
        } catch (Exception | Error ignored) {
        }
        listener.j(infoPkg);
    }
}
