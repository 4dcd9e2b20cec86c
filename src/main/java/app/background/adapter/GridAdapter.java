/*
 * Feeds a RecyclerView grid with the banner pictures. The item count is the length of
 * BannerImages.images, and each cell is a bare ImageView made in code rather than inflated from a
 * layout. Binding sets the resource at the same position.
 */
package app.background.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.core.util.BannerImages;

/**
 * The start screen's grid: the banner pictures again, each in a square-ish cell.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.CellHolder> {
    public Context context;

    public class CellHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CellHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 100 dp to pixels by screen density; for example, density 2.0 gives a 200 px
        // tall cell, and its width fills the column.
        int height = (int) (100 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CellHolder(imageView);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // The position indexes BannerImages.images directly, so it stays in range only while
        // getItemCount reads the same array.
        holder.imageView.setImageResource(BannerImages.images[position]);
    }

    @Override
    public int getItemCount() {
        return BannerImages.images.length;
    }
}
