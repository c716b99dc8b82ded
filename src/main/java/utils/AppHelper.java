/*
 * Carries one mutable network flag; the constructor ignores its application argument.
 */
package utils;

import android.app.Application;

/**
 * Held by the application. isInternalAvailable, when true, lets the network check report a
 * connection without asking the system; it starts false.
 */
public class AppHelper {

    public boolean isInternalAvailable;

    public AppHelper(Application application) {
    }
}
