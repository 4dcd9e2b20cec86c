// Stand-in for Picasso's Downloader (shortened names): a plain HttpURLConnection download. Picasso's
// own UrlConnectionDownloader is not used because it installs an HttpResponseCache as the
// JVM-wide ResponseCache.
package c.g.a;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class j implements Downloader {

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        int code = connection.getResponseCode();
        if (code >= 300) {
            connection.disconnect();
            throw new ResponseException(code + " " + connection.getResponseMessage(), networkPolicy, code);
        }
        return new Response(connection.getInputStream(), false, connection.getHeaderFieldInt("Content-Length", -1));
    }

    @Override
    public void shutdown() {
    }
}
