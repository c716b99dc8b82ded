package App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import q9.c_2;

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
            boolean onAny, c_2 logger) {
        boolean hasLogger = logger != null;
        // Calls made for any-event dispatch are ignored, since only ON_START is handled.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Call onStart only once per logger
                Integer previousMask = (Integer) ((Map) logger.c).get("onStart");
                // A missing entry counts as mask 0. Bit 1 is stored before onStart runs, so a
                // repeated dispatch with the same map is skipped.
                int mask = previousMask != null ? previousMask : 0;
                boolean wasCalled = (mask & 1) != 0;
                ((Map) logger.c).put("onStart", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
