package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import prefs.AppPrefs;

/**
 * Handles animation list API response data.
 */
public class AnimationListResponseHandler implements ApiClient.ResponseListener {

    public final Context context;
    public final MutableLiveData listener;

    public AnimationListResponseHandler(ApiClient apiClient, Context context, MutableLiveData listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        FingerAnimationInfoPkg infoPkg = new FingerAnimationInfoPkg();
        try {
            // Gson returns null for empty input, so an error response replaces the default with
            // null; the raw response is saved whatever its content.
            infoPkg = new Gson().fromJson(response, FingerAnimationInfoPkg.class);
            AppPrefs.getInstance(context).putString("response_animation_list", response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receives the empty default object only when parsing throws.
        listener.postValue(infoPkg);
    }
}
