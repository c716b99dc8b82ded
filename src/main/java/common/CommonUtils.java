/*
 * Builds a plain AdRequest with no extras for each ad load.
 */
package common;

import com.google.android.gms.ads.AdRequest;

public class CommonUtils {

    public static AdRequest newAdRequest() {
        return new AdRequest.Builder().build();
    }
}
