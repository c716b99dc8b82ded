/*
 * One small callback object serves many asynchronous APIs: consent updates, task continuations and
 * completion listeners, deferred components, database work units and a functional interface. Each
 * instance holds an integer kind and a target object. The interface method that gets called
 * switches on kind where it has branches, casts target to the type that branch needs, and works on
 * it. A kind paired with the wrong target type fails with ClassCastException only when the method
 * runs. Throwables raised inside apply are rethrown unchanged.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.SplashActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.AnalyticsHelper;

import com.applovin.impl.wl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import crash.NativeComponent;
import crash.NativeComponentHolder;
import deferred.Deferred;
import deferred.Provider;
import encoding.EncodeException;
import encoding.Encoder;
import functional.Function;
import json.JsonEncoder;
import logging.Logging;
import logs.Logger;
import messaging.IntentTracker;
import messaging.ServiceConnector;
import model.RequestBody;
import model.ResponseReader;
import reports.CrashReport;
import runtime.TransportTarget;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import store.EventStore;
import store.StoreCleanup;
import store.StoreQuery;
import sync.SyncGuard;
import transport.TransportBackend;
import util.ConsentManager;

public final class MultiCallback implements ConsentManager.Callback,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        Function,
        SyncGuard.Work,
        EventStore.Function,
        Deferred.Handler,
        Continuation,
        OnCompleteListener,
        SuccessContinuation {

    /**
     * Selects the branch. apply uses 2, 3 and a default; execute uses 4, 5, 6 and a default;
     * onComplete uses 15, 16 and a default; then(Task) uses 12, 13 and a default. The other
     * callbacks ignore it, and any unmatched value falls to that method's default branch.
     */
    public final int kind;
    /**
     * Receiver for every branch; its runtime type must match what the chosen kind casts it to, for
     * example a TransportBackend for apply with kind 3.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes the same path whether error is null or not; only the first log line differs. Every
     * status read goes through splashActivity.consentManager, so target must be a SplashActivity
     * with that manager set.
     */
    public void handleConsentError(FormError error) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        if (error != null) {
            Log.i("ConsentMsg", "ConsentMsg::::: Error != null");
        } else {
            Log.i("ConsentMsg", "ConsentMsg::::: Error == null");
        }
        Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds1 : " + splashActivity.consentManager.canRequestAds());
        Log.i("ConsentMsg", "ConsentMsg::::: Form Available : " + splashActivity.consentManager.consentInformation.isConsentFormAvailable());
        Log.i("ConsentMsg", "ConsentMsg::::: PrivacyOptionsRequired : " + (splashActivity.consentManager.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED));
        // Once the activity is finishing, analytics and the move past the splash screen are
        // skipped. runOnUiThread runs GoAheadRunnable immediately when already on the main thread,
        // otherwise it posts it there.
        if (!splashActivity.isFinishing()) {
            AnalyticsHelper.logEvent("ConsentManager", "Action", "RequestAdsInCallBack_" + splashActivity.consentManager.canRequestAds());
            AnalyticsHelper.logEvent("ConsentManager", "Action", "ConsentForm_" + splashActivity.consentManager.consentInformation.isConsentFormAvailable());
            splashActivity.runOnUiThread(new GoAheadRunnable(splashActivity));
        }
    }

    @Override
    public Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 2:
                    return com.applovin.impl.sdk.ad.b_2.V((Function) this.target, (wl) obj);
                case 3: {
                    // Sends one batch as a gzip-compressed JSON POST and turns the outcome into a
                    // Response holding the status code, an optional redirect URL and the
                    // next-request delay in milliseconds.
                    TransportBackend backend = (TransportBackend) this.target;
                    TransportBackend.Request request = (TransportBackend.Request) obj;
                    Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds and the read timeout comes from
                    // the backend. Redirects are not followed, so the 301, 302 and 307 branch
                    // below can return the Location header itself.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try (OutputStream outputStream = connection.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        Encoder encoder = backend.encoder;
                        RequestBody body = request.body;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        ((JsonEncoder) encoder).encode(body, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (EncodeException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    Logging.debug("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.verbose("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logging.verbose("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // Example: a 200 whose Content-Encoding is gzip is unzipped and parsed for
                    // nextRequestMillis. A 404 returns (404, null, 0). A 302 skips the body and
                    // returns its Location as the redirect URL.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new TransportBackend.Response(responseCode, null, 0L);
                        }
                        // The body is unzipped only when the server's Content-Encoding says gzip;
                        // otherwise the raw stream is read.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            long nextRequestMillis = ResponseReader.read(
                                    new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
                            return new TransportBackend.Response(responseCode, null, nextRequestMillis);
                        }
                    }
                    String headerField = connection.getHeaderField("Location");
                    return new TransportBackend.Response(responseCode, new URL(headerField), 0L);
                }
                default: {
                    // Groups cursor rows by the long in column 0: each id maps to a set, created
                    // on first sight, of entries built from columns 1 and 2. Rows (7,a,b) and
                    // (7,c,d) give 7 mapped to a two-entry set. The method returns null because
                    // the map is filled in place.
                    final Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new EventStore.Entry(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked ones included, without wrapping. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onNativeComponentAvailable(Provider provider) {
        // Stores the provider's component in the holder's component reference. The debug line
        // prints only when the FirebaseCrashlytics tag is loggable at DEBUG.
        NativeComponentHolder holder = (NativeComponentHolder) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        holder.component.set((NativeComponent) provider.get());
    }

    /**
     * Kinds 4 and 6 return the query or cleanup result, and kind 5 clears the uploader's store.
     * The default loads every target from the initializer's store and schedules each one, passing
     * 1.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 4:
                return ((StoreQuery) this.target).query();
            case 5:
                ((Uploader) this.target).store.clear();
                return null;
            case 6:
                return ((StoreCleanup) this.target).clean();
            default:
                WorkInitializer initializer = (WorkInitializer) this.target;
                for (TransportTarget transportTarget : initializer.store.loadTargets()) {
                    initializer.scheduler.schedule(transportTarget, 1);
                }
                return null;
        }
    }

    /**
     * Runs when the task finishes, whether it succeeded or failed; its result is never read. Kind
     * 15 tracks the target Intent and 16 finishes a pending ServiceConnector request. The default
     * cancels a scheduled future with false, so a run already in progress is not interrupted.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 15:
                IntentTracker.track((Intent) this.target);
                return;
            case 16: {
                ServiceConnector.Request request = (ServiceConnector.Request) this.target;
                request.finish();
                return;
            }
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Delegates to the target's handleConsentError, so the target must implement
     * ConsentManager.Callback.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        ((ConsentManager.Callback) this.target).handleConsentError(formError);
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 12:
                // On success the report file is deleted and true is returned even when deletion
                // fails, which only logs a warning. On failure the task's exception is logged and
                // false is returned.
                if (task.isSuccessful()) {
                    CrashReport report = (CrashReport) task.getResult();
                    Logger logger = Logger.instance;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId());
                    File reportFile = report.file();
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.getPath());
                    }
                    return true;
                }
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return false;
            case 13:
                // Only counts the latch down, releasing any thread waiting on it once the count
                // reaches zero.
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
                return null;
            default:
                // getResult(IOException.class) rethrows an IOException the task failed with, so it
                // leaves this method unchanged.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (bundle != null) {
                    // The token is registration_id, or else unregistered; the error key is read
                    // only when both are absent. Example: error RST throws INSTANCE_ID_RESET, any
                    // other error throws its own text, and no error at all logs the bundle and
                    // throws SERVICE_NOT_AVAILABLE, as a null bundle does.
                    String token = bundle.getString("registration_id");
                    if (token == null && (token = bundle.getString("unregistered")) == null) {
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    return token;
                }
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    /**
     * Ignores the value passed in and returns an already completed task holding the stored target,
     * so the chain continues with that object.
     */
    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        return Tasks.forResult(response);
    }

    // Rethrows checked exceptions from methods whose interfaces do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
