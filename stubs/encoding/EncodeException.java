// Stand-in for an SDK internal (an encoding failure) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here.
package encoding;

public class EncodeException extends Exception {

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
