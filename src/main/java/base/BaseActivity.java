/*
 * Screen base that sets up the shared preferences and a weak self-reference on create, and
 * optionally installs a toolbar as the action bar.
 */
package base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

import prefs.AppPrefs;

/**
 * Base of the app's screens: the shared preferences and a weak reference to the screen.
 */
public class BaseActivity extends AppCompatActivity {

    public AppPrefs appPrefs;
    public WeakReference<Activity> activityReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the activity is ready before the preferences use it as
        // a context.
        super.onCreate(savedInstanceState);
        appPrefs = AppPrefs.getInstance(this);
        // Weak, so holders of this reference do not keep a destroyed screen in memory.
        activityReference = new WeakReference<>(this);
    }

    /**
     * Uses the toolbar as the action bar; null keeps the theme's own.
     */
    public void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
