package app.collage.core.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * A loaded banner keeps the container shown. A failed one is taken out of the container, where
 * the activity put it at index 0, and the container is hidden. AlbumBannerListener and
 * BannerAdListener do the same for the album and viewer screens.
 */
public class BannerListener implements com.ironsource.mediationsdk.sdk.BannerListener {
    public final Activity activity;
    public final FrameLayout container;

    public BannerListener(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onBannerAdLoaded() {
        // Shown again in case an earlier failure hid the container.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        container.removeViewAt(0);
        container.setVisibility(View.GONE);
    }
}
