// Stand-in for an SDK internal (a remote-config fetch refused for coming too often) that
// app.util.MultiCallback names under this renamed package; the SDK is not served here.
package fetch;

public class ThrottledFetchException extends Exception {

    public ThrottledFetchException(String message) {
        super(message);
    }
}
