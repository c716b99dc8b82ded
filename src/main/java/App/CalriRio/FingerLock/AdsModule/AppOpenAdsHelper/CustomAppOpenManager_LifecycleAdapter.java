package App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for requested methods in {@link CustomAppOpenManager LifecycleObserver}.
 */
public class CustomAppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final CustomAppOpenManager mReceiver;

    public CustomAppOpenManager_LifecycleAdapter(CustomAppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for any-event dispatch are ignored, since only ON_START is handled.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Call onStart only once per logger: approveCall stores bit 1 for "onStart" before
                // onStart runs, so a repeated dispatch with the same logger is skipped.
                boolean wasCalled = !logger.approveCall("onStart", 1);
                if (wasCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
