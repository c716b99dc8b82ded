// Stand-in for an SDK internal (the reply to an upload request) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here.
package model;

public final class ResponseBody {
    public long nextRequestMillis;
}
