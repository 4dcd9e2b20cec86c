/*
 * Watches the share screen's Facebook native ad. Only an error acts: it destroys the activity's
 * nativeAd and nulls the field so no later code reaches the failed instance. Media, load, click
 * and impression events are left empty.
 */
package app.collage.core.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.torsano.photogridmaker.activity.ShareActivity;

public class ShareNativeAdListener implements NativeAdListener {
    public final ShareActivity activity;

    public ShareNativeAdListener(ShareActivity activity) {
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
            // Once the field is null, a second error skips the destroy call.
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
