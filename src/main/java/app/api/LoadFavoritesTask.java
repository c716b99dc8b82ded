/*
 * Runnable that reads the favorites through a new AnimationDbHelper on whatever thread runs it and
 * delivers them with postValue, the LiveData method for setting a value from a background thread.
 * The apiClient argument is accepted but not stored, so only context and liveData are used.
 */
package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.storage.AnimationDbHelper;

/**
 * Loads favorite animations and posts them to liveData.
 */
public class LoadFavoritesTask implements Runnable {

    public final Context context;
    public final MutableLiveData liveData;

    public LoadFavoritesTask(ApiClient apiClient, Context context, MutableLiveData liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        // Starts as an empty package so liveData.postValue always receives a non-null object, even when
        // the database read fails.
        FingerAnimationInfoPkg infoPkg = new FingerAnimationInfoPkg();
        try {
            // Both Exception and Error from opening or reading are swallowed. Observers therefore
            // always receive a post, holding an empty package if the read failed.
            AnimationDbHelper animationDbHelper = new AnimationDbHelper(context);
            infoPkg.setList(animationDbHelper.getFavorites());
        } catch (Exception | Error ignored) {
        }
        liveData.postValue(infoPkg);
    }
}
