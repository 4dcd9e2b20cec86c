package app.collage.core.util;

import com.torsano.photogridmaker.R;

/**
 * The banner slideshow pictures, and the saved pictures that MyAlbumActivity lists for the viewer.
 */
public class BannerImages {
    public static int[] images = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4};
    // Filled by MyAlbumActivity.LoadImagesTask; ViewMyAlbumActivity's pages follow this order.
    public static String[] imagePaths = new String[0];
}
