/*
 * Takes the splash reply, or the last saved reply when this one is empty, and stores u_id,
 * server_current_time and every key of its "extra" object into AppPrefs preferences. It then saves
 * the whole text for later fallback, shuffles the "="-separated interstitial id list, logs an
 * analytics event and posts a Boolean through liveData.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;
import androidx.lifecycle.MutableLiveData;

import prefs.AppPrefs;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles Splash API response data.
 */
public class SplashResponseHandler implements ApiClient.ResponseListener {

    public final Context context;
    public final MutableLiveData liveData;

    public SplashResponseHandler(ApiClient apiClient, Context context, MutableLiveData liveData) {
        this.context = context;
        this.liveData = liveData;
    }

    /**
     * liveData.postValue is called once on every path, with false unless the u_id fields were parsed.
     */
    @Override
    public void onResponse(String response) {
        // Turns true only once u_id and server_current_time have both been read from the JSON.
        boolean status = false;
        AppPrefs appPrefs;
        String msg;
        try {
            appPrefs = AppPrefs.getInstance(context);
            msg = response;

            // Fall back to the last saved response when none was received
            if (TextUtils.isEmpty(msg)) {
                // "response" is written at the end of an earlier successful parse, so it holds the
                // last good splash reply.
                String savedResponse = appPrefs.prefs.getString("response", "");
                if (!TextUtils.isEmpty(savedResponse)) {
                    msg = savedResponse;
                }
            }

            // With neither a live nor a saved reply, a "Fail" event is logged and false is posted.
            if (TextUtils.isEmpty(msg)) {
                AnalyticsHelper.logEvent("Splash_Page", "APICall", "Fail");
                liveData.postValue(status);
                return;
            }

            Log.i("response", "response ::: " + msg);
        } catch (Exception e) {
            liveData.postValue(status);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // getString throws if either key is missing, which skips all saving below and leaves
            // status false.
            String u_id = jsonObject.getString("u_id");
            String server_current_time = jsonObject.getString("server_current_time");
            SharedPreferences.Editor editor = appPrefs.prefs.edit();
            editor.putString("u_id", u_id);

            if (!AppUtils.isNullOrBlank(server_current_time))
                editor.putString("server_current_time", server_current_time);
            editor.commit();

            String interStrings = "";
            // Set before "extra" is read, so a reply without "extra" still posts true, although
            // nothing after that point is saved.
            status = true;

            JSONObject jsonExtra = jsonObject.getJSONObject("extra");
            Iterator<String> iterator = jsonExtra.keys();
            editor = appPrefs.prefs.edit();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonExtra.getString(key);
                Log.i("response", "key ::: " + key + " :: " + value);
                // Each extra value is stored as a string under its own key, so an extra key can
                // overwrite any preference, including admob_interstitial_id_multiple read below.
                editor.putString(key, value);

            }
            editor.commit();

            editor = appPrefs.prefs.edit();
            // The reply is kept as the fallback only after its extra values have been stored.
            editor.putString("response", msg);
            editor.commit();
            String interstitialIds = appPrefs.prefs.getString("admob_interstitial_id_multiple", "");

            try {
                if (!AppUtils.isNullOrBlank(interstitialIds)) {
                    // Ids are separated by "="; for example "a=b=c" might be saved back as
                    // "c=a=b". A single id with no "=" is left unchanged.
                    if (interstitialIds.contains("=")) {
                        // Arrays.asList gives a fixed-size list, which shuffle can still reorder
                        // in place.
                        List<String> myList = Arrays.asList(interstitialIds.split("="));
                        Collections.shuffle(myList);
                        for (int i = 0; i < myList.size(); i++) {
                            if (AppUtils.isNullOrBlank(interStrings))
                                interStrings = myList.get(i);
                            else
                                interStrings = interStrings + "=" + myList.get(i);
                        }
                    }
                }
            } catch (Exception exception) {
            }
            if (!AppUtils.isNullOrBlank(interStrings))
                appPrefs.putString("admob_interstitial_id_multiple", interStrings);

            // The original argument, not msg, tells whether the saved reply was used, logging
            // "FromSaveResponse" in that case.
            if (!TextUtils.isEmpty(response)) {
                AnalyticsHelper.logEvent("Splash_Page", "APICall", "Success");
            } else {
                AnalyticsHelper.logEvent("Splash_Page", "APICall", "FromSaveResponse");
            }

            appPrefs.putString("response_splash_api", msg);


        } catch (Exception e) {
            try {
                AnalyticsHelper.logEvent("Splash_Page", "APICall", "Exception");
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            } catch (Exception ignored) {
            }
        }
        // Reached after both success and parse errors; the early returns above post false
        // themselves.
        liveData.postValue(status);
    }
}
