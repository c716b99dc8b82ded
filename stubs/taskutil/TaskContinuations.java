// Stand-in for an SDK internal (a continuation that passes a task's result on) that
// app.util.MultiCallback names under this renamed package; the SDK is not served here.
package taskutil;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskContinuations {
    public static final Continuation<Integer, Integer> CONTINUATION = new Continuation<Integer, Integer>() {
        @Override
        public Integer then(Task<Integer> task) {
            return task.getResult();
        }
    };
}
