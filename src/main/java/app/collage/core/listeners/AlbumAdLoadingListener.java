package app.collage.core.listeners;

import android.app.ProgressDialog;

import com.torsano.photogridmaker.activity.MyAlbumActivity;

// Same behaviour as AdLoadingListener, for the album screen.
public class AlbumAdLoadingListener extends AdLoadingListener {

    public AlbumAdLoadingListener(MyAlbumActivity activity, ProgressDialog dialog) {
        super(activity, dialog);
    }
}
