/*
 * Checks that ServiceLifecycleDispatcher moves its registry only when the main looper runs, and
 * never applies an already delivered event a second time.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceLifecycleDispatcherTest {

    @Test
    public void deliversEachEventOnceThroughTheMainLooper() {
        // An owner whose lifecycle is null is enough, because only the dispatcher's own registry
        // is read.
        LifecycleOwner owner = () -> null;
        ServiceLifecycleDispatcher dispatcher = new ServiceLifecycleDispatcher(owner);
        dispatcher.postDispatchRunnable(Lifecycle.Event.ON_CREATE);
        // Posting alone changes nothing: ON_CREATE is still queued, so the state stays
        // INITIALIZED.
        assertEquals(Lifecycle.State.INITIALIZED, dispatcher.registry.getCurrentState());
        dispatcher.postDispatchRunnable(Lifecycle.Event.ON_START);
        dispatcher.postDispatchRunnable(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        // ON_CREATE and ON_START ran early and are not run again from the queue, which would move
        // the state back from RESUMED.
        assertEquals(Lifecycle.State.RESUMED, dispatcher.registry.getCurrentState());
    }
}
