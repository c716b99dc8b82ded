/*
 * Runnable whose work lives in execute, so failures are reported through the task source rather
 * than thrown to the thread.
 */
package app.internal;

import app.tasks.TaskSource;

/**
 * A call to a remote service, run on the connection's thread. An exception thrown by execute
 * fails the task source instead of reaching the runner.
 */
public abstract class RemoteTask implements Runnable {
    public final TaskSource taskSource;

    public RemoteTask(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        // Only Exception is caught; an Error thrown by execute still propagates out of run.
        try {
            execute();
        } catch (Exception e) {
            taskSource.setException(e);
        }
    }
}
