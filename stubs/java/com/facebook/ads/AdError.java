// Stand-in for the Facebook Audience Network SDK's AdError: the code and message a failed load reports.
package com.facebook.ads;

public class AdError {

    /** The SDK's code for "no ad to show", the only failure there is here. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static AdError noFill() {
        return new AdError(NO_FILL_ERROR_CODE, "No fill");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
