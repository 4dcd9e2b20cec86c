package app.collage.editor.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsano.photogridmaker.R;

/**
 * The font grid: one cell per font file in the assets, its name written in that font.
 */
public class FontAdapter extends ArrayAdapter<String> {
    public Activity activity;
    public String[] files;
    // faces loaded so far, by position
    public Typeface[] typefaces;

    public FontAdapter(Activity activity, int layout, String[] files) {
        super(activity, layout, R.id.row_grid_text, files);
        this.activity = activity;
        this.files = files;
        this.typefaces = new Typeface[files.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(activity.getAssets(), files[position]);
        }
        ((TextView) view.findViewById(R.id.row_grid_text)).setTypeface(typefaces[position]);
        return view;
    }
}
