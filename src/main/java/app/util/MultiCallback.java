/*
 * One callback object that implements six callback interfaces and holds two untyped operands plus
 * an int kind. Each interface method casts first and second to the types it needs, and then and
 * execute also branch on kind. A caller must pair the operands and kind with the interface that
 * will be invoked, or the casts throw ClassCastException.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.wl;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import deferred.DeferredValue;
import deferred.ValueProvider;
import fetch.ThrottledFetchException;
import mapping.ValueMapper;
import messaging.BroadcastProcessor;
import messaging.IntentTaskService;
import messaging.MessagingExecutors;
import messaging.PendingRequests;
import metrics.DroppedLogEvent;
import sync.SyncGuard;
import taskutil.TaskContinuations;
import upload.EventUploader;
import util.ConsentManager;

public final class MultiCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ValueMapper, SyncGuard.GuardedBlock, DeferredValue.Handler, OnCompleteListener, Continuation {

    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override  // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (kind) {
            case 6:
                Context context = (Context) first;
                Intent intent = (Intent) second;
                // On Android O and later, a task result of 402 rebinds the intent to the service
                // through BroadcastProcessor and chains TaskContinuations.CONTINUATION on the
                // messaging executor; any other result returns the original task.
                if (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) {
                    return BroadcastProcessor.bindToService(context, intent).continueWith(MessagingExecutors.EXECUTOR, TaskContinuations.CONTINUATION);
                }
                return task;
            case 7:
                PendingRequests pendingRequests = (PendingRequests) first;
                String key = (String) second;
                // Removes the finished key under the map owner's lock and returns the task
                // unchanged, so callers still see its result.
                synchronized (pendingRequests) {
                    pendingRequests.requests.remove(key);
                }
                return task;
            default:
                ConfigFetchHandler fetchHandler = (ConfigFetchHandler) first;
                Date date = (Date) second;
                // getClass serves as a null check on the handler before its field is read.
                fetchHandler.getClass();
                // Records the fetch outcome: success stores status -1 and the fetch time from
                // date; a ThrottledFetchException stores 2; any other exception stores 1. A failed
                // task with a null exception writes nothing.
                if (task.isSuccessful()) {
                    ConfigMetadataClient metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof ThrottledFetchException) {
                            ConfigMetadataClient metadataClient = fetchHandler.h;
                            synchronized (metadataClient.b) {
                                metadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigMetadataClient metadataClient = fetchHandler.h;
                            synchronized (metadataClient.b) {
                                metadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
        }
    }


    @Override  // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) first;
        ConsentManager.Callback callback = (ConsentManager.Callback) second;

        // Runs only after consent info has updated; the form is loaded and shown only if needed,
        // and its dismissal, with any FormError, goes to the callback.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(callback));
    }


    @Override  // mapping.ValueMapper
    public Object apply(Object obj) {
        return AppLovinAdImpl.b((String) first, (String) second, (wl) obj);
    }


    @Override  // deferred.DeferredValue.Handler
    public void handle(ValueProvider provider) {
        // Calls first and then second with the same provider, always in that order.
        DeferredValue.Handler firstHandler = (DeferredValue.Handler) first;
        DeferredValue.Handler secondHandler = (DeferredValue.Handler) second;
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }


    @Override  // sync.SyncGuard.GuardedBlock
    public Object execute() {
        switch (this.kind) {
            case 2:
                EventUploader uploader = (EventUploader) this.first;
                Iterable iterable = (Iterable) this.second;
                // kind 2 marks the given events as uploaded in the event store.
                uploader.eventStore.markUploaded(iterable);
                return null;
            default:
                EventUploader uploader2 = (EventUploader) this.first;
                Map map = (Map) this.second;
                Objects.requireNonNull(uploader2);
                // Each map entry records its Integer value as a dropped count for its String key
                // as source, always with reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int count = ((Integer) entry.getValue()).intValue();
                    String source = (String) entry.getKey();
                    DroppedLogEvent.DropReason reason = DroppedLogEvent.DropReason.INVALID_PAYLOD;
                    uploader2.metricsStore.recordDropped(count, reason, source);
                }
                return null;
        }
    }


    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {

        IntentTaskService service = (IntentTaskService) first;
        Intent intent = (Intent) second;

        // Runs on completion whether the task succeeded or failed.
        service.finishTask(intent);

    }

}
