// Stand-in for an SDK internal (maps one value to another) that app.util.MultiCallback names under
// this renamed package; the SDK is not served here.
package mapping;

public interface ValueMapper {
    Object apply(Object input);
}
