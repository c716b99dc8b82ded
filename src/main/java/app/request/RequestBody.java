/*
 * Gathers string fields into one JSONObject that callers read directly through fields.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of one API request as JSON, built beside the form fields that are sent.
 */
public class RequestBody {

    public final JSONObject fields = new JSONObject();

    public void add(String key, String value) throws JSONException {
        // A second add with the same key replaces the earlier value.
        fields.put(key, value);
    }
}
