package app.collage.core.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Values the screens share: the heading typeface, the collage mode and the collage background.
 */
public class FontHolder {
    // Set by StartActivity from assets/heading_font.otf.
    public static Typeface typeface;
    // 1 for collage and scrapbook, 2 for the editor; set by MultiAppActivity.
    public static int mode = 1;
    // Rows of the background picker. BackgroundAdapter indexes imageUrls and its ten frameIcons
    // with these positions, so it must not pass 10.
    public static int backgroundCount = 10;
    // The background picked on the collage screen; null draws a plain colour.
    public static Bitmap backgroundBitmap;
}
