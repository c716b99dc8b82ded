/*
 * Parses the live wallpaper reply into a WallpaperInfoPkg and posts it through liveData. The raw
 * text is saved under "live_wall_list_response" only when the parsed list has at least one item.
 */
package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.WallpaperInfoPkg;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import prefs.AppPrefs;

/**
 * Handles live wallpaper API response data.
 */
public class LiveWallListResponseHandler implements ApiClient.ResponseListener {

    public final Context context;
    public final MutableLiveData liveData;

    public LiveWallListResponseHandler(ApiClient apiClient, Context context, MutableLiveData liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(String response) {
        // Stays null for an empty reply, since Gson returns null for empty input, and also for one
        // that fails to parse; null is then posted and nothing is saved.
        WallpaperInfoPkg infoPkg = null;
        try {
            infoPkg = new Gson().fromJson(response, WallpaperInfoPkg.class);
            if (infoPkg != null) {
                if (infoPkg.getList() != null) {
                    if (infoPkg.getList().size() > 0)
                        AppPrefs.getInstance(context).putString("live_wall_list_response", response);
                }
            }
        } catch (Exception | Error ignored) {
        }
        liveData.postValue(infoPkg);
    }
}
