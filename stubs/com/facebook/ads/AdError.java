// Stand-in for the Facebook Audience Network SDK's AdError: the code and message a failed load
// answers with.
package com.facebook.ads;

public class AdError {
    public int errorCode;
    public String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
