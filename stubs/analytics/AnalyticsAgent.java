// Stand-in for the agent of the analytics SDK whose set-up FingerprintAnimationApplication inlines
// (the SDK is not served here): runs its tasks in order on one worker thread; the tasks record their
// settings and log, and nothing is sent anywhere.
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import modules.AnalyticsModule;

public final class AnalyticsAgent {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AnalyticsAgent instance;

    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public List<AnalyticsModule> modules;
    public long sessionTimeoutMillis;
    public boolean logEvents;
    public boolean captureCrashes;

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public void submit(Runnable task) {
        worker.execute(task);
    }

    public static final class RegisterModulesTask implements Runnable {
        public final AnalyticsAgent agent;
        public final Context context;
        public final List<AnalyticsModule> modules;

        public RegisterModulesTask(AnalyticsAgent agent, Context context, List<AnalyticsModule> modules) {
            this.agent = agent;
            this.context = context;
            this.modules = modules;
        }

        @Override
        public void run() {
            AnalyticsLog.log(Log.INFO, "AnalyticsAgent", "Registered " + modules.size() + " modules");
        }
    }

    public static final class SessionTimeoutTask implements Runnable {
        public final AnalyticsAgent agent;
        public final long timeoutMillis;
        public final Runnable then;

        public SessionTimeoutTask(AnalyticsAgent agent, long timeoutMillis, Runnable then) {
            this.agent = agent;
            this.timeoutMillis = timeoutMillis;
            this.then = then;
        }

        @Override
        public void run() {
            agent.sessionTimeoutMillis = timeoutMillis;
            if (then != null) then.run();
        }
    }

    public static final class LoggingTask implements Runnable {
        public final AnalyticsAgent agent;
        public final boolean logEvents;
        public final boolean captureCrashes;

        public LoggingTask(AnalyticsAgent agent, boolean logEvents, boolean captureCrashes) {
            this.agent = agent;
            this.logEvents = logEvents;
            this.captureCrashes = captureCrashes;
        }

        @Override
        public void run() {
            agent.logEvents = logEvents;
            agent.captureCrashes = captureCrashes;
        }
    }

    public static final class StartupTask implements Runnable {
        public final AnalyticsAgent agent;
        public final int flags;
        public final Context context;

        public StartupTask(AnalyticsAgent agent, int flags, Context context) {
            this.agent = agent;
            this.flags = flags;
            this.context = context;
        }

        @Override
        public void run() {
            AnalyticsLog.log(Log.INFO, "AnalyticsAgent", "Session started for " + context.getPackageName()
                    + " with key " + SessionSettings.getInstance().activeApiKey);
        }
    }

    public static final class ProcessPendingTask implements Runnable {
        public final AnalyticsAgent agent;
        public final boolean background;

        public ProcessPendingTask(AnalyticsAgent agent, boolean background) {
            this.agent = agent;
            this.background = background;
        }

        @Override
        public void run() {
            AnalyticsLog.log(Log.INFO, "AnalyticsAgent", "No pending data to send");
        }
    }
}
