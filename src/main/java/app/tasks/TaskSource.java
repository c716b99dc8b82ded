/*
 * Records how a pending call ended: a result or an exception, plus a flag showing that it has
 * ended.
 */
package app.tasks;

/**
 * The producer's side of a pending task: a remote call completes it once, with a result or with
 * the exception that ended it.
 */
public class TaskSource {
    public boolean complete;
    public Object result;
    public Exception exception;

    /**
     * Neither setter checks complete, so a later call still writes its own field and leaves the
     * other as it was.
     */
    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
