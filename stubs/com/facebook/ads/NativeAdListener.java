// Stand-in for the Facebook Audience Network SDK's NativeAdListener: the answers to a native ad
// load.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
