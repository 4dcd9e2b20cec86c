// Stand-in for the IronSource SDK's IronSourceError: the code and message a failed load answers
// with.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public int errorCode;
    public String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
