// Stand-in for the IronSource SDK's banner view (s0): an empty view; a_2.M0 loads it and answers
// its listener.
package c.e.c;

import android.app.Activity;
import android.widget.FrameLayout;

public class s0 extends FrameLayout {
    public x size;
    public IsBannerListener listener;

    public s0(Activity activity, x size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(IsBannerListener listener) {
        this.listener = listener;
    }
}
