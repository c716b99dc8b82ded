// Stand-in for the session settings of the analytics SDK whose set-up
// FingerprintAnimationApplication inlines (the SDK is not served here).
package analytics;

public final class SessionSettings {
    public static SessionSettings instance;

    public String apiKey;
    public String activeApiKey;

    public static synchronized SessionSettings getInstance() {
        if (instance == null) {
            instance = new SessionSettings();
        }
        return instance;
    }
}
