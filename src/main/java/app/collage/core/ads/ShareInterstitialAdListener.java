/*
 * Reacts to the share screen's Facebook interstitial. Only dismissal acts: it asks
 * ShareActivity.loadInterstitialAd for a fresh ad on the same activity. Display, error, load,
 * click and impression events do nothing, so a failed load is not retried from here.
 */
package app.collage.core.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.torsano.photogridmaker.activity.ShareActivity;

public class ShareInterstitialAdListener implements InterstitialAdListener {
    public final ShareActivity activity;

    public ShareInterstitialAdListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // An interstitial shows once, so the next one is loaded as soon as this one closes.
        ShareActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
