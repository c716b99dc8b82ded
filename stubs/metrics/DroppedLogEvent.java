// Stand-in for an SDK internal (a count of dropped log events) that app.util.MultiCallback names
// under this renamed package; the SDK is not served here.
package metrics;

public final class DroppedLogEvent {

    public enum DropReason { INVALID_PAYLOD }
}
