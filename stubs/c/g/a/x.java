// Stand-in for Picasso's RequestCreator (shortened names): loads the uri into an ImageView through
// Picasso; the callback answers on the main thread.
package c.g.a;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class x {
    public t loader;
    public Uri uri;
    public int resourceId;

    public x(t loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    public void a(ImageView target, Callback callback) {
        // nothing to load: answer at once
        if (uri == null) {
            loader.picasso.cancelRequest(target);
            callback.onError();
            return;
        }
        loader.picasso.load(uri).into(target, callback);
    }
}
