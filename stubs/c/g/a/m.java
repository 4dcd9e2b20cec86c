// Stand-in for Picasso's LruCache (shortened names): wraps the real memory cache.
package c.g.a;

import android.content.Context;

import com.squareup.picasso.LruCache;

public class m {
    public LruCache cache;

    public m(Context context) {
        cache = new LruCache(context);
    }
}
