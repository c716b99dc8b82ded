// Stand-in for an SDK internal (the store of events waiting for upload) that app.ads.MultiCallback
// and app.util.MultiCallback name under this renamed package; the SDK is not served here. It keeps
// everything in memory.
package store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec.PayloadFormat;
import metrics.DroppedLogEvent;
import runtime.TransportTarget;

public class EventStore {
    public static final PayloadFormat DEFAULT_FORMAT = new PayloadFormat("json");

    public final List<TransportTarget> targets = new ArrayList<>();
    public final List<Object> events = new ArrayList<>();
    public final Map<String, Integer> dropped = new HashMap<>();

    public interface Function {
        Object apply(Object input);
    }

    public static final class Entry {
        public final String name;
        public final String value;
        public final PayloadFormat format;

        public Entry(String name, String value, PayloadFormat format) {
            this.name = name;
            this.value = value;
            this.format = format;
        }
    }

    public synchronized Iterable<TransportTarget> loadTargets() {
        return new ArrayList<>(targets);
    }

    public synchronized void markUploaded(Iterable<?> uploaded) {
        for (Object event : uploaded) {
            events.remove(event);
        }
    }

    public synchronized void recordDropped(int count, DroppedLogEvent.DropReason reason, String source) {
        String key = source + ":" + reason;
        Integer before = dropped.get(key);
        dropped.put(key, (before == null ? 0 : before) + count);
    }

    public synchronized void clear() {
        targets.clear();
        events.clear();
    }
}
