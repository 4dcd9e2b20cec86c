// Stand-in for the Facebook Audience Network SDK's NativeAd: the load answers later on the main
// looper, with no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    public Context context;
    public String placementId;
    public NativeAdListener listener;
    public boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The switch is read when the load starts.
        final AdError error = AudienceNetworkAds.testError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error == null) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, error);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
