package app.background.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Hides the row's progress bar once the image loader answers, loaded or not.
 */
public class ImageLoadCallback implements Callback {
    public BackgroundAdapter adapter;
    public BackgroundAdapter.ItemHolder holder;

    public ImageLoadCallback(BackgroundAdapter adapter, BackgroundAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        holder.progressBar.setVisibility(View.GONE);
    }
}
