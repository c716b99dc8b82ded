package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private final SavedStateRegistryOwner owner = new SavedStateRegistryOwner() {
        @Override public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override public SavedStateRegistry getSavedStateRegistry() {
            return controller.b;
        }
    };
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(owner);
    private final b_2 controller = new b_2(owner);

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    @Test
    public void restoresProviderStateAndSavesItWithTheRegisteredProviders() {
        Bundle components = new Bundle();
        components.putBundle("old", bundle("x", 1));
        components.putBundle("kept", bundle("y", 2));
        Bundle saved = new Bundle();
        saved.putBundle(KEY, components);
        controller.a(saved);
        assertEquals(1, controller.b.consumeRestoredStateForKey("old").getInt("x"));
        controller.b.registerSavedStateProvider("new", () -> bundle("z", 3));

        Bundle out = new Bundle();
        controller.b(out);
        Bundle written = out.getBundle(KEY);
        assertEquals(2, written.getBundle("kept").getInt("y"));
        assertEquals(3, written.getBundle("new").getInt("z"));
        assertEquals(null, written.getBundle("old"));
    }

    @Test
    public void restoreIsRefusedTwiceOrAfterCreation() {
        controller.a(null);
        assertThrows(IllegalStateException.class, () -> controller.a(null));
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertThrows(IllegalStateException.class, () -> new b_2(owner).a(null));
    }
}
