package app.collage.core.listeners;

import android.widget.FrameLayout;

import com.torsano.photogridmaker.activity.MyAlbumActivity;

// Same behaviour as BannerListener, for the album screen.
public class AlbumBannerListener extends BannerListener {

    public AlbumBannerListener(MyAlbumActivity activity, FrameLayout container) {
        super(activity, container);
    }
}
