// Stand-in for the Facebook Audience Network SDK's InterstitialAd: the load answers later on the
// main looper, and showing a loaded one answers displayed, then dismissed. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public Context context;
    public String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;
    public boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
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
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Shows only a loaded ad; it can be shown once.
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onInterstitialDisplayed(InterstitialAd.this);
                if (destroyed) {
                    return;
                }
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
