/*
 * Reacts to banner ad events for a GalleryFragment: a loaded ad is shown in the fragment's ad
 * container, while clicks, impressions and errors are ignored.
 */
package app.gallery;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class AdLoadListener implements AdListener {
    public final GalleryFragment fragment;

    public AdLoadListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing first leaves the ad view as the container's only child.
        fragment.adContainer.removeAllViews();
        fragment.adContainer.addView(fragment.adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }
}
