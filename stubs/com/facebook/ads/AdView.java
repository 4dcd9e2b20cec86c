// Stand-in for the Facebook Audience Network SDK's AdView: an empty banner view whose load answers
// later on the main looper, with no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public String placementId;
    public AdSize adSize;
    public AdListener listener;
    public boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The switch is read when the load starts.
        final AdError error = AudienceNetworkAds.testError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a destroyed banner answers nothing
                if (destroyed) {
                    return;
                }
                if (error == null) {
                    listener.onAdLoaded(AdView.this);
                } else {
                    listener.onError(AdView.this, error);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
