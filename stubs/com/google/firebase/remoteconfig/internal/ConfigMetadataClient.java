// Stand-in for a Firebase Remote Config internal that app.util.MultiCallback names (firebase-config
// is not served here): the fetch metadata in SharedPreferences (a) and the lock guarding it (b).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final SharedPreferences a;
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.a = preferences;
    }
}
