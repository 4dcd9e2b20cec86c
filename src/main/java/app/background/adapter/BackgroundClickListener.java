package app.background.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import app.collage.core.util.FontHolder;

import com.torsano.photogridmaker.collage.CollageActivity;

/**
 * A tap on a background row. Online, the row's picture is downloaded and becomes the collage
 * background; offline, the row's bundled icon does at once.
 */
public class BackgroundClickListener implements View.OnClickListener {
    public BackgroundAdapter adapter;
    public BackgroundAdapter.ItemHolder holder;

    public BackgroundClickListener(BackgroundAdapter adapter, BackgroundAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (adapter.isNetworkAvailable()) {
            adapter.new LoadImageTask(new ImageLoadCallback(adapter, holder)).execute(BackgroundAdapter.imageUrls[position]);
        } else {
            FontHolder.backgroundBitmap = BitmapFactory.decodeResource(adapter.context.getResources(), adapter.frameIcons[position]);
            ((CollageActivity) adapter.context).collageView.applyBackground(0, false);
        }
    }
}
