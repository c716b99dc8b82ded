// Stand-in for an SDK internal (encodes a request body as JSON) that app.ads.MultiCallback names
// under this renamed package; the SDK is not served here. Gson does the encoding.
package json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;

import encoding.EncodeException;
import encoding.Encoder;

public final class JsonEncoder implements Encoder {

    public void encode(Object value, Writer writer) throws EncodeException, IOException {
        try {
            new Gson().toJson(value, writer);
        } catch (JsonIOException e) {
            throw new EncodeException("Couldn't encode " + value, e);
        }
        writer.flush();
    }
}
