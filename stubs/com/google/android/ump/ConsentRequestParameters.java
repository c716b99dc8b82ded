// Stand-in for the User Messaging Platform's ConsentRequestParameters (the consent SDK is not
// served here): the parameters carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
