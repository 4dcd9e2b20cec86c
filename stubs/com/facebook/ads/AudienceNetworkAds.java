// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: initialize does nothing,
// and testError lets a test make every load fail.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    // null: every load answers loaded; set by a test: every load answers onError with it.
    public static AdError testError;

    public static void initialize(Context context) {
    }
}
