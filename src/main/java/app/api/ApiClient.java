/*
 * Gathers device and install details, a stored referrer id and u_id from AppPrefs, the request
 * time and a derived app_secret_key into a map, then POSTs that map as form fields to the given
 * url and passes the reply text to a ResponseListener. Each field goes into both requestBody and
 * params, but only params reaches the network, through getParams. Any Volley error, including
 * timeouts after the retries, reaches the listener as an empty string, so handlers must treat ""
 * as "no answer".
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import prefs.AppPrefs;
import app.request.RequestBody;
import app.util.AppUtils;

/**
 * Builds a form POST of device and app fields and sends it through a new Volley queue on each
 * call, stopped once the call is answered.
 */
public class ApiClient {

    /**
     * Created lazily by getInstance; nothing else here resets it.
     */
    public static ApiClient instance;
    /**
     * Replaced with a new RequestBody at the start of every sendRequest, so it only holds the
     * fields of the latest call.
     */
    public RequestBody requestBody = null;
    /**
     * Also replaced on each call; the map actually sent is the local copy captured as
     * requestParams.
     */
    public HashMap<String, String> params;

    /**
     * Interface for handling API responses.
     */
    public interface ResponseListener {
        /**
         * Gets the response body on success, or "" on any error.
         */
        void onResponse(String response);
    }

    public ApiClient() {
        params = new HashMap<>();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sends a POST request to the provided URL using Volley.
     *
     * @param context  Context used to access app resources and preferences.
     * @param url      Endpoint URL.
     * @param listener Response callback.
     */
    public final void sendRequest(final Context context,String url,ResponseListener listener) {
        // Read before the fields are built; when the stored referrer id is blank, "NotAvailable"
        // is sent instead.
        final AppPrefs appPrefs = AppPrefs.getInstance(context);
        String referrerId = appPrefs.getReferrerId();
        if (AppUtils.isNullOrBlank(referrerId))
            referrerId = "NotAvailable";
        requestBody = new RequestBody();
        params = new HashMap<>();
        // ANDROID_ID is used twice: as user_device_serial_no and as part of the text hashed into
        // app_secret_key.
        String device_unique_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (requestBody != null) {
            try {
                // An exception from requestBody.add is swallowed, so the same value still goes
                // into params on the next line.
                requestBody.add("user_device_serial_no", device_unique_id);
            } catch (Exception e) {
            }
            params.put("user_device_serial_no", device_unique_id);
        }
        if (requestBody != null) {
            try {
                requestBody.add("is_apk", "0");
            } catch (Exception e) {
            }
            params.put("is_apk", "0");
        }
        String build_type = "release";
        if (requestBody != null) {
            try {
                requestBody.add("build_type", build_type);
            } catch (Exception e) {
            }
            params.put("build_type", build_type);
        }
        long millis = 0;
        // The time is read once, so time_in_millis and the app_secret_key hash use the same
        // millisecond value.
        millis = Calendar.getInstance().getTimeInMillis();
        String timeInMillis = "" + millis;
        if (requestBody!=null){
            try {
                requestBody.add("time_in_millis", timeInMillis);
            } catch (Exception e) {
            }
            params.put("time_in_millis", timeInMillis);
        }
        String packageName = context.getPackageName();
        if (requestBody != null) {
            try {
                requestBody.add("pkg_name", packageName);
            } catch (Exception e) {
            }
            params.put("pkg_name", packageName);
        }
        String packageInstaller = "";
        try {
            // A null or blank installer name, or an exception from the lookup, is sent as "other".
            packageInstaller = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            packageInstaller = "";
            e.printStackTrace();
        }
        if (AppUtils.isNullOrBlank(packageInstaller)) {
            packageInstaller = "other";
        }
        if (requestBody != null) {
            try {
                requestBody.add("installer_name", packageInstaller);
            } catch (Exception e) {
            }
            params.put("installer_name", packageInstaller);
        }
        int versionCode = 0;
        try {
            // A failed package lookup leaves the version code at 0, sent as "0".
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
        String strVersionCode = versionCode + "";
        if (requestBody != null) {
            try {
                requestBody.add("version_code", strVersionCode);
            } catch (Exception e) {
            }
            params.put("version_code", strVersionCode);
        }
        if (requestBody != null) {
            try {
                requestBody.add("referrer_id", referrerId);
            } catch (Exception e) {
            }
            params.put("referrer_id", referrerId);
        }
        // u_id is saved by SplashResponseHandler from an earlier reply; it is sent only when
        // non-blank, so a first request leaves the field out.
        String u_id =appPrefs.prefs.getString("u_id","");
        if (!AppUtils.isNullOrBlank(u_id)) {
            if (requestBody != null) {
                try {
                    requestBody.add("u_id", u_id);
                } catch (Exception e) {
                }
                params.put("u_id", u_id);
            }
        }
        // The country comes from the locale of the resource configuration; a blank value is sent
        // as "Unknown".
        String countryCode = context.getResources().getConfiguration().locale.getCountry();

        if (AppUtils.isNullOrBlank(countryCode)) {
            countryCode = "Unknown";
        }
        if (requestBody != null) {
            try {
                requestBody.add("country_code", countryCode);
            } catch (Exception e) {
            }
            params.put("country_code", countryCode);
        }
        // Stays null if the signature lookup or digest fails; string concatenation below then
        // writes it as "null".
        String signging_cc = null;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName2 = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(packageName2, flags);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // "SHA" is the JCA name for SHA-1, applied to the first signing certificate only;
                // Base64 flag 0 (DEFAULT) ends the output with a line break, which trim removes.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                signging_cc = new String(Base64.encode(md.digest(), 0)).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        // The hashed text is the three values joined without separators; for example millis 123,
        // id "abc" and signature "S" give "123abcS".
        String countryCodeHash = millis + device_unique_id + signging_cc;
        String encode = "";
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(countryCodeHash.getBytes());
            byte[] bytes = mDigest.digest();
            StringBuilder md5CountryCode = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits: b & 0xFF turns byte -1 into 255,
            // which gives "ff", and byte 10 gives "a", padded to "0a". The 16-byte MD5 digest thus
            // yields 32 characters.
            for (byte b : bytes) {
                final String h = Integer.toHexString(b & 0xFF);
                String mFinalString = h;
                for (int i = h.length(); i < 2; i++) {
                    mFinalString = "0" + mFinalString;
                }
                md5CountryCode.append(mFinalString);
            }
            encode = md5CountryCode.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, app_secret_key is sent as "".
            encode = "";
            e.printStackTrace();
        }
        if (requestBody != null) {
            try {
                requestBody.add("app_secret_key", encode);
            } catch (Exception e) {
            }
            params.put("app_secret_key", encode);
        }

        Log.i("CallApiExecute", "CallApiExecute Url:" + url);
        // Captured in a final local so getParams returns this call's map, not a later call's
        // params.
        final HashMap<String, String> requestParams = params;

        // A fresh queue and disk cache under the cache directory's "volley" folder are created for
        // every request; the queue stops once its answer is delivered.
        Network network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();
        // With the RequestQueue(cache, network) constructor, Volley calls both listeners on the
        // main thread.
        com.android.volley.Request request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String yourResponse) {
                        // The queue is stopped before the listener runs; it belongs to this call
                        // only and is not reused.
                        queue.stop();
                        if (listener != null)
                            listener.onResponse(yourResponse);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are not passed on as details; the listener only ever sees "" here.
                queue.stop();
                if (listener != null)
                    listener.onResponse("");
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // The params this call built, even if a later call has replaced the field since.
                return requestParams;
            }
        };
        // DefaultRetryPolicy adds timeout × multiplier after each failure, so the three attempts
        // allow 5000, 10000 and 20000 ms before the error listener fires.
        int timeoutMs = 5000;
        int maxRetries = 2;
        float backoffMultiplier = 1f;
        com.android.volley.RetryPolicy policy = new com.android.volley.DefaultRetryPolicy(timeoutMs,
                maxRetries, backoffMultiplier);
        request.setRetryPolicy(policy);
        // The request is queued only after start, and after its retry policy is set.
        queue.add(request);
    }
}
