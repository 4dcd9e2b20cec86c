/*
 * Listens to the home menu's Facebook interstitial. Only an error acts: it destroys the shared ad
 * and clears the static field. Every other event, dismissal included, does nothing, and the
 * activity reference held here is only kept.
 */
package app.collage.core.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.torsano.photogridmaker.activity.MultiAppActivity;

public class InterstitialListener implements InterstitialAdListener {
    public final MultiAppActivity activity;

    public InterstitialListener(MultiAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The interstitial is static on MultiAppActivity, so it is cleared there.
        if (MultiAppActivity.interstitialAd != null) {
            MultiAppActivity.interstitialAd.destroy();
            // With the field cleared, a repeat error finds null and does nothing.
            MultiAppActivity.interstitialAd = null;
        }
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
