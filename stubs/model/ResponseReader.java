// Stand-in for an SDK internal (reads the JSON reply to an upload request) that app.ads.MultiCallback
// names under this renamed package; the SDK is not served here. Gson does the reading.
package model;

import com.google.gson.Gson;

import java.io.Reader;

public final class ResponseReader {

    public static ResponseBody read(Reader reader) {
        return new Gson().fromJson(reader, ResponseBody.class);
    }
}
