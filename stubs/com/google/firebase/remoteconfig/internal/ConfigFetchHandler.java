// Stand-in for a Firebase Remote Config internal that app.util.MultiCallback names (firebase-config
// is not served here): the fetch handler and its metadata client (h).
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public final ConfigMetadataClient h;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.h = metadataClient;
    }
}
