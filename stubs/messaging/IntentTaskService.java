// Stand-in for an SDK internal (a service that works through intents) that app.util.MultiCallback
// names under this renamed package; the SDK is not served here.
package messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IntentTaskService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The intent's work is done: the service stops. */
    public void finishTask(Intent intent) {
        stopSelf();
    }
}
