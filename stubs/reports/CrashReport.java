// Stand-in for an SDK internal (a crash report on disk) that app.ads.MultiCallback names under this
// renamed package; the SDK is not served here.
package reports;

import java.io.File;

public final class CrashReport {
    public final String sessionId;
    public final File file;

    public CrashReport(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public String sessionId() {
        return sessionId;
    }

    public File file() {
        return file;
    }
}
