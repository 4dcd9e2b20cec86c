// Stand-in for Picasso's Utils (shortened names): makes the downloader.
package c.g.a;

import android.content.Context;

public class e0 {

    public static j g(Context context) {
        return new j();
    }
}
