/*
 * Serves a fixed list of prebuilt ImageViews as ViewPager pages. Each page's key object is the
 * view itself, so instantiateItem adds the list entry to the container and destroyItem removes it.
 * The same view instance is reused whenever its page comes back.
 */
package app.collage.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per image view, in list order.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public List<ImageView> imageViews;

    public ImagePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // A view can have only one parent, so this entry must have been removed by destroyItem
        // before it is added here again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
