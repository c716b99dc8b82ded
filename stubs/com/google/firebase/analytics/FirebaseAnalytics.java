// Stand-in for Firebase Analytics' FirebaseAnalytics (not served here); the application only
// declares a field of this type.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}
