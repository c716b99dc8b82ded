// Stand-in for an SDK internal (hands a message intent to its service) that app.util.MultiCallback
// names under this renamed package; the SDK is not served here. The task gives -1 once the service
// is bound, 404 when no service answers the intent.
package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BroadcastProcessor {

    public static Task<Integer> bindToService(final Context context, Intent intent) {
        final TaskCompletionSource<Integer> result = new TaskCompletionSource<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                result.trySetResult(-1);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            result.trySetResult(404);
        }
        return result.getTask();
    }
}
