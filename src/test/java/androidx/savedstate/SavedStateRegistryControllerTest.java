/*
 * Checks that a SavedStateRegistryController restores per-key provider state from a bundle and
 * writes it back under a single key, together with providers registered later. The owner, its
 * LifecycleRegistry and the controller refer to each other. The anonymous owner reads the
 * lifecycle and controller fields only when its methods are called, so the field initializers can
 * run in declaration order even though the owner is built first.
 */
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
public class SavedStateRegistryControllerTest {

    /**
     * performSave nests the bundle of per-provider states under this key, and performRestore looks
     * for it there, so the test builds and reads that nested bundle by hand.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private final SavedStateRegistryOwner owner = new SavedStateRegistryOwner() {
        @Override public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    };
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(owner);
    private final SavedStateRegistryController controller = SavedStateRegistryController.create(owner);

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
        // The restore runs while the lifecycle is still INITIALIZED, which is the only state in
        // which it is accepted.
        controller.performRestore(saved);
        assertEquals(1, controller.getSavedStateRegistry().consumeRestoredStateForKey("old").getInt("x"));
        controller.getSavedStateRegistry().registerSavedStateProvider("new", () -> bundle("z", 3));

        Bundle out = new Bundle();
        controller.performSave(out);
        Bundle written = out.getBundle(KEY);
        assertEquals(2, written.getBundle("kept").getInt("y"));
        assertEquals(3, written.getBundle("new").getInt("z"));
        // Consumed state is not carried over: "old" was read once through
        // consumeRestoredStateForKey and is absent, while the unread "kept" survives next to the
        // newly registered "new".
        assertEquals(null, written.getBundle("old"));
    }

    @Test
    public void restoreIsRefusedTwiceOrAfterCreation() {
        controller.performRestore(null);
        // A second restore on the same controller throws, even with a null bundle.
        assertThrows(IllegalStateException.class, () -> controller.performRestore(null));
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // A fresh controller still refuses to restore once its owner's lifecycle has reached
        // CREATED.
        assertThrows(IllegalStateException.class, () -> SavedStateRegistryController.create(owner).performRestore(null));
    }
}
