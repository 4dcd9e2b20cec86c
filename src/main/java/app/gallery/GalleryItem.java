/*
 * One album or photo cell in the gallery grid: label, subtitle, media id and orientation.
 */
package app.gallery;

import android.app.Activity;

// Image and Folder Item for Adapter List
public class GalleryItem {
    public String title;
    public String subtitle;
    public long id;
    public int orientation;
    /**
     * Counts repeat picks: it goes up on each selection and down on each removal, so a photo
     * picked twice shows 2.
     */
    public int selectedCount = 0;
    public Activity activity;

    public GalleryItem(Activity activity, String title, String subtitle, boolean isFolder, long id, int orientation) {
        this.title = title;
        this.subtitle = subtitle;
        this.activity = activity;
        this.id = id;
        this.orientation = orientation;
    }
}
