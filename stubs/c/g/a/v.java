// Stand-in for Picasso's PicassoExecutorService (shortened names): three worker threads.
package c.g.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class v extends ThreadPoolExecutor {

    public v() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
