// Stand-in for a Firebase Remote Config internal that app.ads.MultiCallback names under this
// minified name (firebase-config is not served here): the retry intervals of a fetch, in minutes
// (k), and a fetch response (a_3).
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    public static final int[] k = {2, 4, 8, 16, 32, 64, 128, 256};

    public static final class a_3 {
    }
}
