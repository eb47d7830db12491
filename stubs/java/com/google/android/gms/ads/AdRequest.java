// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder: a request carrying nothing, since
// there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {

    /** The SDK's failure code for "no ad to show", the only failure there is here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
