// Stand-in for AppLovin MAX's MaxError (the AppLovin SDK is not served here).
package com.applovin.mediation;

/**
 * A class with a public constructor here; AppLovin's MaxError is an interface.
 */
public class MaxError {
    public final int code;
    public final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
