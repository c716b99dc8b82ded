// Stand-in for an SDK internal (the messaging executor) that app.util.MultiCallback names under this
// renamed package; the SDK is not served here. It runs each task at once.
package messaging;

import java.util.concurrent.Executor;

public final class MessagingExecutors {
    public static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
