/*
 * Bridges one service call to its task. The service calls onResult or onError, each logs under the
 * client's package and completes the task, and result is the hook subclasses override to shape the
 * value.
 */
package app.splitinstall;

import android.os.Bundle;
import android.util.Log;

import app.tasks.TaskSource;
import store.AssetModuleService;

/**
 * Completes a task source with the service's answer to one call. Made with a char[] it completes
 * with no result, for calls that only report; made with a byte[] it completes with the answer.
 * An error answer fails the task source with the service's error code.
 */
public class ServiceCallback<T> implements AssetModuleService.Callback {
    public final ServiceClient client;
    public final TaskSource taskSource;
    public final boolean keepsAnswer;

    public ServiceCallback(ServiceClient client, TaskSource taskSource, char[] noResult) {
        // The array is only used to choose this overload; its contents are never read, so callers
        // pass a cast null.
        this(client, taskSource, false);
    }

    public ServiceCallback(ServiceClient client, TaskSource taskSource, byte[] answer) {
        this(client, taskSource, true);
    }

    private ServiceCallback(ServiceClient client, TaskSource taskSource, boolean keepsAnswer) {
        this.client = client;
        this.taskSource = taskSource;
        this.keepsAnswer = keepsAnswer;
    }

    /** Turns the service's answer into the task's result. */
    public Object result(Bundle answer) {
        // Subclasses override this and bypass keepsAnswer entirely.
        return keepsAnswer ? answer : null;
    }

    @Override
    public final void onResult(Bundle answer) {
        ServiceClient.LOGGER.log(Log.INFO, "onResult(%s)", new Object[]{client.packageName});
        // The result hook runs before the task is completed, so an exception thrown from it leaves
        // the task incomplete.
        taskSource.setResult(result(answer));
    }

    @Override
    public final void onError(Bundle error) {
        // Bundle.getInt gives 0 when the key is absent, so a missing code is reported as error 0.
        int code = error.getInt("error_code");
        ServiceClient.LOGGER.log(Log.ERROR, "onError(%s, %d)", new Object[]{client.packageName, code});
        // Wrapped in IllegalStateException so the code reaches task callers in the message text.
        taskSource.setException(new IllegalStateException("Asset pack service error " + code));
    }
}
