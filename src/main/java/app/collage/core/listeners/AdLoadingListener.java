package app.collage.core.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

import c.e.c.IsInterstitialListener;

/**
 * Closes the "Ads Loading..." dialog once the interstitial answers, and shows the interstitial
 * when it is ready. AlbumAdLoadingListener does the same for the album screen.
 */
public class AdLoadingListener implements IsInterstitialListener {
    public final Activity activity;
    public final ProgressDialog dialog;

    public AdLoadingListener(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInterstitialAdReady() {
        dialog.dismiss();
        a.a.a.a.a_2.showInterstitial();
    }

    @Override
    public void onInterstitialAdLoadFailed(String error) {
        dialog.dismiss();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }
}
