// Stand-in for an SDK internal (the body of an upload request) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package model;

public final class RequestBody {
}
