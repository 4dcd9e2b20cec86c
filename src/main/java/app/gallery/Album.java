/*
 * Groups one bucket's photos; photoIds and orientations are parallel lists, index for index.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.List;

public class Album {

    public int bucketId;
    public String name;
    public long coverId;
    public List<Long> photoIds = new ArrayList<>();
    public List<Integer> orientations = new ArrayList<>();
    public List<GalleryItem> items;
}
