/*
 * Handles the home menu's Facebook native ad, implementing the library interface of the same
 * simple name. Only errors act: they destroy the activity's nativeAd and set it to null. Media,
 * load, click and impression callbacks are empty.
 */
package app.collage.core.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.torsano.photogridmaker.activity.MultiAppActivity;

public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    public final MultiAppActivity activity;

    public NativeAdListener(MultiAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed native ad is dropped; the next connection makes a new one.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
            // With the field null, a later error skips the destroy call.
            activity.nativeAd = null;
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
