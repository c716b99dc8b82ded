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
    public final MutableLiveData liveData;

    public AnimationListResponseHandler(ApiClient apiClient, Context context, MutableLiveData liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        FingerAnimationInfoPkg infoPkg = new FingerAnimationInfoPkg();
        try {
            // A failed request (empty text) falls back to the last saved list, so the cache is
            // never overwritten with "" and the screen still gets that list.
            if (response == null || response.isEmpty()) response = AppPrefs.getInstance(context).preferences.getString("response_animation_list", "");
            infoPkg = new Gson().fromJson(response, FingerAnimationInfoPkg.class);
            AppPrefs.getInstance(context).putString("response_animation_list", response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receives the empty default object only when parsing throws.
        liveData.postValue(infoPkg);
    }
}
