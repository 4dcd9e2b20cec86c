// Stand-in for Picasso's Dispatcher (shortened names): holds the pieces; t hands the downloader
// and the executor on to Picasso, which runs its own dispatcher.
package c.g.a;

import android.content.Context;
import android.os.Handler;

public class i {
    public Context context;
    public v service;
    public Handler handler;
    public j downloader;
    public m cache;
    public a0 stats;

    public i(Context context, v service, Handler handler, j downloader, m cache, a0 stats) {
        this.context = context;
        this.service = service;
        this.handler = handler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
    }
}
