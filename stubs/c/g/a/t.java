// Stand-in for Picasso (shortened names): holds a real Picasso 2.5.2 built from the pieces the
// app hands in.
package c.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.util.List;

public class t {
    // the shared instance
    public static t p_2;
    // main-thread handler
    public static Handler o = new Handler(Looper.getMainLooper());

    // request transformer that leaves each request as it is
    public static class f implements Picasso.RequestTransformer {
        public static final f a = new f();

        @Override
        public Request transformRequest(Request request) {
            return request;
        }
    }

    public Picasso picasso;

    public t(Context context, i dispatcher, m cache, Picasso.Listener listener, f transformer,
             List<RequestHandler> handlers, a0 stats, Bitmap.Config config, boolean indicators,
             boolean logging) {
        Picasso.Builder builder = new Picasso.Builder(context)
                .downloader(dispatcher.downloader)
                .memoryCache(cache.cache)
                .executor(dispatcher.service)
                .requestTransformer(transformer)
                .indicatorsEnabled(indicators)
                .loggingEnabled(logging);
        if (listener != null) {
            builder.listener(listener);
        }
        if (handlers != null) {
            for (RequestHandler handler : handlers) {
                builder.addRequestHandler(handler);
            }
        }
        if (config != null) {
            builder.defaultBitmapConfig(config);
        }
        picasso = builder.build();
    }
}
