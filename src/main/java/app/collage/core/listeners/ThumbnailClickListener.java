/*
 * Handles a tap on an album thumbnail. The holder's current adapter position goes into the static
 * ViewMyAlbumActivity.selectedPosition, then the viewer starts with a fade. The position is
 * written before startActivity so the viewer can read it when it opens.
 */
package app.collage.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.activity.MyAlbumActivity;
import com.torsano.photogridmaker.activity.ViewMyAlbumActivity;

/**
 * Opens the viewer at the tapped picture and closes the album; the viewer's back opens a new one.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public MyAlbumActivity.ImageAdapter adapter;
    public MyAlbumActivity.ImageAdapter.ImageViewHolder holder;

    public ThumbnailClickListener(MyAlbumActivity.ImageAdapter adapter, MyAlbumActivity.ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ViewMyAlbumActivity.selectedPosition = holder.getAdapterPosition();
        // The album activity comes from the tapped view's context, not from the adapter or the
        // holder.
        Activity activity = (Activity) view.getContext();
        activity.startActivity(new Intent(activity, ViewMyAlbumActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing after startActivity lets the fade transition run between the two screens.
        activity.finish();
    }
}
