package app.collage.core.listeners;

import com.torsano.photogridmaker.activity.MyAlbumActivity;

/**
 * Closes the album's loading dialog once the thumbnails are bound; LoadImagesTask leaves it open
 * when there are pictures.
 */
public class ThumbnailRunnable implements Runnable {
    public MyAlbumActivity.ImageAdapter adapter;

    public ThumbnailRunnable(MyAlbumActivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (MyAlbumActivity.loadingDialog != null && MyAlbumActivity.loadingDialog.isShowing()) {
            MyAlbumActivity.loadingDialog.dismiss();
        }
    }
}
