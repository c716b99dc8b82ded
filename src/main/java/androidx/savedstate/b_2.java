package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class b_2 {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    public b_2(SavedStateRegistryOwner owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }

    /**
     * Restores the registry from the given bundle. Only allowed while the owner is still
     * in its initial lifecycle state, and only once.
     */
    public void a(Bundle savedState) {
        Lifecycle lifecycle = a.getLifecycle();
        // Checked before anything is registered, so a late call throws without touching the
        // registry.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(a));
        SavedStateRegistry registry = b;
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // The registry keeps its restored state private: it reads the bundle under
        // "androidx.lifecycle.BundlableSavedStateRegistry.key" (a null bundle leaves any earlier
        // restored state as it is), adds its SavedStateRegistry$1 observer and marks itself
        // restored, so the guard above rejects a second call.
        registry.performRestore(lifecycle, savedState);
    }

    /**
     * Saves the restored state and the state of every registered provider into the given
     * {@link Bundle}.
     */
    public void b(Bundle outBundle) {
        // Restored entries go in first, so a registered provider with the same key overwrites
        // them. Keys nobody re-registered are carried over unchanged. The registry writes them
        // under the same key that a() reads back.
        b.performSave(outBundle);
    }
}
