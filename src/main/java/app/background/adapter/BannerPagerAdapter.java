/*
 * Builds the banner slideshow pages. bannerViews makes one ImageView per resource in
 * BannerImages.images, in array order, and hands that list to ImagePagerAdapter, which adds and
 * removes those same views as pages come and go.
 */
package app.background.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.collage.core.adapter.ImagePagerAdapter;
import app.collage.core.util.BannerImages;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner slideshow: one page per picture in BannerImages.images.
 */
public class BannerPagerAdapter extends ImagePagerAdapter {

    public BannerPagerAdapter(Context context) {
        super(bannerViews(context));
    }

    public static List<ImageView> bannerViews(Context context) {
        List<ImageView> views = new ArrayList<>();
        for (int image : BannerImages.images) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches each picture to the page size and does not keep its shape.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image);
            views.add(imageView);
        }
        return views;
    }
}
