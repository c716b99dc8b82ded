package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.f_2;

import java.util.Iterator;
import java.util.Map;

public final class b_2 {
    public final c_2 a;
    public final a_2 b;

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new a_2();
    }

    /**
     * Restores the registry from the given bundle. Only allowed while the owner is still
     * in its initial lifecycle state, and only once.
     */
    public void a(Bundle savedState) {
        f_2 lifecycle = a.getLifecycle();
        // Checked before anything is registered, so a late call throws without touching the
        // registry.
        if (lifecycle.b() != f_2.c_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(a));
        a_2 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves any earlier restored state as it is.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // Marked only after the observers are added, so the guard above rejects a second call.
        registry.c = true;
    }

    /**
     * Saves the restored state and the state of every registered provider into the given
     * {@link Bundle}.
     */
    public void b(Bundle outBundle) {
        a_2 registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        // Restored entries go in first, so a registered provider with the same key overwrites
        // them. Keys nobody re-registered are carried over unchanged.
        if (restored != null) {
            components.putAll(restored);
        }
        Iterator iterator = registry.a.b();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        // Must stay the same key that a() reads back.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
