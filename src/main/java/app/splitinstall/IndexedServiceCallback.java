/*
 * Callback that completes its task with the full answer Bundle and logs which numbered request was
 * answered.
 */
package app.splitinstall;

import android.os.Bundle;
import android.util.Log;

import app.tasks.TaskSource;

/**
 * Completes the task source with the service's answer, logged with the index of the request it
 * answers.
 */
public final class IndexedServiceCallback extends ServiceCallback<Bundle> {
    public final int index;

    public IndexedServiceCallback(ServiceClient client, TaskSource taskSource, int index) {
        // The null byte[] picks the answer-keeping constructor; result below returns the answer
        // itself either way.
        super(client, taskSource, (byte[]) null);
        this.index = index;
    }

    @Override
    public Object result(Bundle answer) {
        // Runs inside onResult, so this line is logged before the task source is completed.
        ServiceClient.LOGGER.log(Log.INFO, "request %d answered", new Object[]{index});
        return answer;
    }
}
