package androidx.lifecycle;

import android.os.Handler;

/**
 * Delivers lifecycle events through a main-looper Handler so each event runs as a separate
 * message, at most once.
 */
public class w {

    public final LifecycleRegistry a;
    public final Handler b;
    public a_2 c;

    public w(LifecycleOwner owner) {
        a = new LifecycleRegistry(owner);
        b = new Handler();
    }

    // Runs any pending dispatch first, then posts the new one ahead of other messages.
    public final void a(Lifecycle.Event event) {
        final a_2 pending = this.c;
        if (pending != null) {
            pending.run();
        }
        this.c = new a_2(a, event);
        b.postAtFrontOfQueue(this.c);
    }

    public static class a_2 implements Runnable {

        public final LifecycleRegistry b;
        public final Lifecycle.Event c;

        /**
         * Set after the first run so a second run of the same instance does nothing.
         */
        public boolean d = false;

        public a_2(LifecycleRegistry registry, Lifecycle.Event event) {
            this.b = registry;
            this.c = event;
        }

        @Override
        public void run() {
            if (!d) {
                b.handleLifecycleEvent(c);
                d = true;
            }
        }
    }

}
