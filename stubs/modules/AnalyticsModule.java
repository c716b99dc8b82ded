// Stand-in for a module type of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here): the application registers a list of them.
package modules;

public interface AnalyticsModule {
}
