/*
 * Tests the collage editor with two photos served by TestMedia: ids 11 (red) and 12 (blue). One
 * test saves the collage and checks the file handed to ShareActivity has the red photo on the left
 * and the blue one on the right. Another draws the view in scrapbook mode to find the white frame.
 * The background-row tests run twice: once against a local HTTP server that returns one green PNG,
 * and once offline with bundled icons. Static fields on FontHolder and BackgroundAdapter are set
 * before each test, and the URL array is restored after it.
 */
package com.torsano.photogridmaker.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.background.adapter.BackgroundAdapter;
import app.collage.core.util.FontHolder;

import com.sun.net.httpserver.HttpServer;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.activity.ShareActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    /**
     * A copy of the static URL array, put back in tearDown because one test replaces it.
     */
    String[] urls = BackgroundAdapter.imageUrls.clone();
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        FontHolder.mode = 1;
        FontHolder.backgroundBitmap = null;
        // Clears earlier rows and registers the provider before the photos are added.
        TestMedia.install();
        TestMedia.add(11, 1, "Camera", 0, Color.RED, 40, 40);
        // Both photos are square, so the 90° orientation on the blue one does not change its size.
        TestMedia.add(12, 1, "Camera", 90, Color.BLUE, 40, 40);
    }

    @After
    public void tearDown() {
        BackgroundAdapter.imageUrls = urls;
        if (server != null) {
            server.stop(0);
        }
    }

    CollageActivity start(boolean scrapBook) {
        // The ids and orientations match the rows added in setUp, and they are in the same order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("photo_id_list", new long[]{11, 12})
                .putExtra("photo_orientation_list", new int[]{0, 90})
                .putExtra("is_scrap_book", scrapBook)
                .putExtra("is_shape", false);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Runs the load work posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Unlike ShareActivityTest.tap, this does not climb to a clickable parent. The labelled view
     * itself must take the click.
     */
    View button(CollageActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Each round moves the looper clock 250 ms and sleeps 20 ms so background threads can
     * progress. After 200 rounds the final assertion fails.
     */
    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickedPhotosAreSavedAsOneCollageAndShared() {
        CollageActivity activity = start(false);
        assertEquals(2, activity.collageView.photos.size());

        button(activity, "Save").performClick();
        // Read without idling, so saving and starting the share screen both happen inside the
        // click.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        assertEquals("Photo Grid", saved.getParentFile().getName());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is rendered at the view's width.
        assertEquals(activity.collageView.getWidth(), picture.getWidth());
        // two photos: two columns, red on the left, blue on the right
        int middle = picture.getHeight() / 2;
        // Quarter and three-quarter width at mid-height fall inside the left and right cells.
        assertEquals(Color.RED, nearest(picture.getPixel(picture.getWidth() / 4, middle)));
        assertEquals(Color.BLUE, nearest(picture.getPixel(picture.getWidth() * 3 / 4, middle)));
    }

    @Test
    public void scrapbookFramesEachPhotoInWhite() {
        CollageActivity activity = start(true);
        // The view is drawn straight to a bitmap, which avoids the save path and its compression.
        Bitmap picture = Bitmap.createBitmap(activity.collageView.getWidth(), activity.collageView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.collageView.draw(new android.graphics.Canvas(picture));
        // Two photos give two columns, so each cell is half the width.
        int cellWidth = picture.getWidth() / 2;
        // the frame's edge sits between the cell's border and the photo
        assertEquals(Color.WHITE, picture.getPixel(cellWidth / 2, picture.getHeight() / 2 - (int) (picture.getHeight() * 0.37)));
        assertEquals(Color.RED, nearest(picture.getPixel(cellWidth / 2, picture.getHeight() / 2)));
    }

    @Test
    public void backgroundRowsLoadFromTheirUrlsAndATapMakesItTheBackground() throws Exception {
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back when the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body length is declared up front as the PNG's size.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // Every background slot points at the same URL, so whichever row loads, it gets the green
        // image.
        String[] local = new String[FontHolder.backgroundCount];
        Arrays.fill(local, "http://127.0.0.1:" + server.getAddress().getPort() + "/bg.png");
        BackgroundAdapter.imageUrls = local;

        CollageActivity activity = start(false);
        RecyclerView rows = activity.backgroundRecycler;
        assertEquals(10, rows.getAdapter().getItemCount());
        ProgressBar progress = rows.getChildAt(0).findViewById(R.id.frame_progressbar);
        // The row's spinner hides once its download has finished.
        waitFor(() -> progress.getVisibility() == View.GONE);

        rows.getChildAt(0).findViewById(R.id.frame_image).performClick();
        waitFor(() -> activity.collageView.background != null);
        // The view's background is the same object as the shared static bitmap.
        assertSame(FontHolder.backgroundBitmap, activity.collageView.background);
        assertEquals(Color.GREEN, activity.collageView.background.getPixel(4, 4));
    }

    @Test
    public void offlineRowsShowBundledIconsAndATapUsesTheIcon() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // All networks are marked down before the activity starts, so its first check sees no
        // connection.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        CollageActivity activity = start(false);
        View row = activity.backgroundRecycler.getChildAt(2);
        // With no connection the row shows a bundled icon at once, without a spinner.
        assertEquals(View.GONE, row.findViewById(R.id.frame_progressbar).getVisibility());

        row.findViewById(R.id.frame_image).performClick();
        // No wait is needed here, because using the icon sets the background during the click.
        assertNotNull(activity.collageView.background);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay1);
        // The background must match the bundled overlay1 drawable pixel for pixel.
        assertTrue(icon.sameAs(activity.collageView.background));
    }

    // the plain colour a JPEG pixel is closest to
    static int nearest(int pixel) {
        // Thresholds leave room for compression noise. For example, 0xFFFE0102 gives r=254, g=1,
        // b=2, which maps to RED. Any other pixel is returned unchanged, so the failing assertion
        // shows its raw value.
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        if (r > 200 && g < 60 && b < 60) return Color.RED;
        if (b > 200 && r < 60 && g < 60) return Color.BLUE;
        return pixel;
    }
}
