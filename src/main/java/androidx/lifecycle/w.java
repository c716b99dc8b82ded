package androidx.lifecycle;

import android.os.Handler;

/**
 * Delivers lifecycle events through a main-looper Handler so each event runs as a separate
 * message, at most once.
 */
public class w {

    public final k_2 a;
    public final Handler b;
    public a_2 c;

    public w(j_2 owner) {
        a = new k_2(owner);
        b = new Handler();
    }

    // Runs any pending dispatch first, then posts the new one ahead of other messages.
    public final void a(f_2.b_2 event) {
        final a_2 pending = this.c;
        if (pending != null) {
            pending.run();
        }
        this.c = new a_2(a, event);
        b.postAtFrontOfQueue(this.c);
    }

    public static class a_2 implements Runnable {

        public final k_2 b;
        public final f_2.b_2 c;

        /**
         * Set after the first run so a second run of the same instance does nothing.
         */
        public boolean d = false;

        public a_2(k_2 registry, f_2.b_2 event) {
            this.b = registry;
            this.c = event;
        }

        @Override
        public void run() {
            if (!d) {
                b.f(c);
                d = true;
            }
        }
    }

}
