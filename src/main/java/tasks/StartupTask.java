/*
 * A Runnable whose run returns at once, doing nothing.
 */
package tasks;

/**
 * Started on a background thread at the end of the splash load. The app gives it no work yet.
 */
public class StartupTask implements Runnable {

    @Override
    public void run() {
    }
}
