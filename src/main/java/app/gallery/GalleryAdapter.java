/*
 * Adapts a list of GalleryItem records to a GridView, reusing convertView when one is given and
 * inflating item_gallery otherwise. Each bind decodes a thumbnail from MediaStore by the item's id
 * and orientation through BitmapUtils.getThumbnail, on the calling thread. It then sets the title
 * and subtitle through showText and shows a selection badge. The list is kept by reference, not
 * copied, so changes made to it appear once the grid redraws.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.photogridmaker.R;

import common.image.BitmapUtils;

import java.util.List;

/**
 * Cells of the gallery grid: the album folders or one album's photos, whichever list items holds.
 */
public class GalleryAdapter extends BaseAdapter {
    public Context context;
    public List<GalleryItem> items;
    public GridView gridView;

    public GalleryAdapter(Context context, List<GalleryItem> items, GridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The MediaStore id doubles as the row id, so an item keeps the same id wherever it sits
        // in the list.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds the previous item's image, texts and badge; every one of
        // them is set again below.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        }
        GalleryItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.gallery_item_image))
                .setImageBitmap(BitmapUtils.getThumbnail(context, item.id, item.orientation));
        // Photo items have an empty title and subtitle; a folder shows its name and photo count.
        showText((TextView) view.findViewById(R.id.gallery_item_title), item.title);
        showText((TextView) view.findViewById(R.id.gallery_item_count), item.subtitle);

        TextView badge = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
        // Concatenating with "" turns the count into a String; passing the int alone would make
        // setText treat it as a string resource id.
        badge.setText("" + item.selectedCount);
        // INVISIBLE, unlike GONE, keeps the badge's space, so the cell layout does not shift when
        // the count moves between 0 and 1.
        badge.setVisibility(item.selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    public void showText(TextView textView, String text) {
        textView.setText(text);
        // A null or empty text makes the view GONE, so a photo cell collapses both text rows.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
