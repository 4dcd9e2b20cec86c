package app.collage.core.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Closes the "Ads Loading..." dialog once the interstitial answers, and shows the interstitial
 * when it is ready. AlbumAdLoadingListener does the same for the album screen.
 */
public class AdLoadingListener implements InterstitialListener {
    public final Activity activity;
    public final ProgressDialog dialog;

    public AdLoadingListener(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onInterstitialAdReady() {
        dialog.dismiss();
        IronSource.showInterstitial();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        dialog.dismiss();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }
}
