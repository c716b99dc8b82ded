/*
 * Walks the app's screens until the animation list appears or 60 seconds pass. Each round looks
 * for a started intent, first on the application and then on the current activity. Activities are
 * built with buildActivity(...).setup(), which drives them through create, start and resume.
 * settle() runs between steps so that main-looper tasks and worker-thread replies can land before
 * anything is printed or tapped.
 */
package run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.lock.fingerprint.animation.live.R;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays the host's part of Android under Robolectric. It starts the
 * local server stand-in, lets Robolectric create the Application from the manifest, launches the
 * launcher activity as Android does, runs each screen, starts the screens it asks for, and prints
 * each screen it reaches with its visible texts. On a first run it taps Get Started on the splash
 * and Next on the intro, as a user would. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server is stopped in the finally block, so it goes away even when the walk throws.
        ApiServer server = ApiServer.start(8765);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A fixed ANDROID_ID, so every run presents the same device to the server.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-command");
            System.out.println("Application: " + app.getClass().getName());
            // The launcher activity is taken from the manifest, just as a device launcher would
            // start it.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            Activity current = splash;
            print(current);
            boolean tapped = false;
            // The budget is wall-clock time, because settle() sleeps for real while worker threads
            // run.
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                settle();
                // Activities started through the application context are recorded on the
                // application's shadow, so that is checked before the current activity.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(current).getNextStartedActivity();
                }
                // An intent without a component cannot be resolved here, so it is only printed as
                // a target in another app.
                if (next != null && next.getComponent() != null) {
                    Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    settle();
                    // The intro is printed and its Next button tapped. Its result is then passed
                    // back to the current screen, and it never becomes current, so the walk
                    // continues from the screen that started it.
                    if (started.getClass().getSimpleName().equals("MainIntroActivityNew")) {
                        print(started);
                        System.out.println("Tap: Next");
                        started.findViewById(R.id.rlNextBtn).performClick();
                        // Hands the intro's result code and data to the activity that started it,
                        // as Android would after the intro finishes.
                        shadowOf(current).receiveResult(next, shadowOf(started).getResultCode(),
                                shadowOf(started).getResultIntent());
                        continue;
                    }
                    current = started;
                    if (started.getClass().getSimpleName().equals("FingerAnimationList")) {
                        // The list screen gets 40 more rounds, each advancing the looper by 200 ms
                        // and sleeping 50 ms, about 10 s of wall time, so its items can load
                        // before printing.
                        for (int i = 0; i < 40; i++) {
                            settle();
                        }
                    }
                    print(started);
                    if (started.getClass().getSimpleName().equals("FingerAnimationList")) {
                        // Reaching the list screen is the end of the walk.
                        return;
                    }
                } else if (next != null) {
                    System.out.println("Intent for another app: " + next);
                }
                View getStarted = current.findViewById(R.id.llGetStartedButton);
                // Get Started is tapped at most once, and only while the ll button is visible. The
                // click goes to the rl button.
                if (!tapped && getStarted != null && getStarted.isShown()) {
                    tapped = true;
                    System.out.println("Tap: Get Started");
                    current.findViewById(R.id.rlGetStartedButton).performClick();
                }
            }
            // Reached only when the time budget runs out before the list screen.
            System.out.println("Stopped at " + current.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    /** Runs what is due on the main thread and gives the app's worker threads (HTTP) a moment. */
    private static void settle() throws InterruptedException {
        // idleFor moves the main looper's clock 200 ms ahead, running the tasks due by then. The
        // sleep gives real threads time to reply, and the last idle runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // A list is summed up by its adapter's item count rather than by the texts of its
            // rows.
            lines.add("[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
