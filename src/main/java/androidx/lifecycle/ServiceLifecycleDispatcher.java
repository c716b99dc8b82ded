/*
 * Queues lifecycle events for a LifecycleRegistry so they reach it in order on the Handler's
 * looper. Posting a new event first runs the previous one if it has not run yet, so no event is
 * overtaken. Each runnable's flag then keeps the copy still queued from firing a second time.
 */
package androidx.lifecycle;

import android.os.Handler;

/**
 * Delivers lifecycle events through a main-looper Handler so each event runs as a separate
 * message, at most once.
 */
public class ServiceLifecycleDispatcher {

    public final LifecycleRegistry registry;
    public final Handler handler;
    public DispatchRunnable lastDispatchRunnable;

    public ServiceLifecycleDispatcher(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
        // The no-argument Handler binds to the looper of the constructing thread, so the
        // dispatcher must be built on the thread that should receive the events.
        handler = new Handler();
    }

    // Runs any pending dispatch first, then posts the new one ahead of other messages.
    public final void postDispatchRunnable(Lifecycle.Event event) {
        final DispatchRunnable pending = this.lastDispatchRunnable;
        if (pending != null) {
            pending.run();
        }
        this.lastDispatchRunnable = new DispatchRunnable(registry, event);
        handler.postAtFrontOfQueue(this.lastDispatchRunnable);
    }

    public static class DispatchRunnable implements Runnable {

        public final LifecycleRegistry registry;
        public final Lifecycle.Event event;

        /**
         * Set after the first run so a second run of the same instance does nothing.
         */
        public boolean wasExecuted = false;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            if (!wasExecuted) {
                registry.handleLifecycleEvent(event);
                wasExecuted = true;
            }
        }
    }

}
