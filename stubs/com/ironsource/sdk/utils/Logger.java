// Stand-in for IronSource's Logger (the IronSource SDK is not served here): writes to the log.
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
