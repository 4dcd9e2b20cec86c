package app.collage.core.ads;

import android.widget.FrameLayout;

import app.collage.core.listeners.BannerListener;

import com.torsano.photogridmaker.activity.ViewMyAlbumActivity;

// Same behaviour as BannerListener, for the album viewer.
public class BannerAdListener extends BannerListener {

    public BannerAdListener(ViewMyAlbumActivity activity, FrameLayout container) {
        super(activity, container);
    }
}
