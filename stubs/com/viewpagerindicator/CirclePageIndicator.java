// Stand-in for ViewPagerIndicator's CirclePageIndicator: one dot per page of the pager, the
// current page's dot filled, the others outlined.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per adapter page, with the dot for currentPage filled. Unlike the library, the
 * filled dot moves only on onPageSelected and never slides while scrolling, and attrs are ignored.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public int currentPage;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A pager without an adapter is accepted here and shows no dots, where the library throws.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int pageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (16 * getResources().getDisplayMetrics().density);
        int width = resolveSize(dot * pageCount(), widthMeasureSpec);
        int height = resolveSize(dot, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float step = getHeight();
        float radius = step * 0.3f;
        // the row of dots is centred
        float left = (getWidth() - step * count) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(step * 0.08f);
        for (int n = 0; n < count; n++) {
            paint.setStyle(n == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + step * (n + 0.5f), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
