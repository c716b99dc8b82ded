// Stand-in for an SDK internal (the state of a remote-config fetch) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package config;

public final class ConfigState {
}
