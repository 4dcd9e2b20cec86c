/*
 * Serves picture rows through a ContentProvider registered under the "media" authority. Every
 * query returns all static rows in the order they were added, whatever the URI, projection,
 * selection or sort order. openFile maps a URI's last path segment to the PNG that add wrote into
 * the app cache. Call install before add, because install clears the rows. Writes are ignored.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A small MediaStore for the tests: rows of pictures (id, album, orientation), newest first, each
 * backed by a real PNG file that openFile serves. Register with TestMedia.install().
 */
public class TestMedia extends ContentProvider {
    /**
     * Each row holds five values in the query's column order: id, album name, bucket id, id again,
     * orientation.
     */
    public static List<Object[]> rows = new ArrayList<>();
    // the cursor that the last query handed out
    public static Cursor lastCursor;

    public static TestMedia install() {
        rows.clear();
        // setupContentProvider creates the instance and registers it, so resolver calls on "media"
        // URIs reach it.
        return Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    // Adds a picture of one colour, width x height, to an album.
    public static void add(long id, int bucketId, String album, int orientation, int color, int width, int height) throws IOException {
        // PNG is lossless, so the colour reads back exactly. Adding the same id again overwrites
        // the file but adds a second row.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file(id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        rows.add(new Object[]{id, album, bucketId, id, orientation});
    }

    public static void add(long id, int bucketId, String album) throws IOException {
        // A red 40×30 picture with orientation 0.
        add(id, bucketId, album, 0, Color.RED, 40, 30);
    }

    public static File file(long id) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + id + ".png");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // "_id" is listed twice and both take the row's id. The album name fills
        // bucket_display_name and the bucket number fills bucket_id.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_display_name", "bucket_id", "_id", "orientation"});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        // Kept so tests can check afterwards whether the code under test closed it.
        return lastCursor = cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last path segment must be a number, or parseLong throws. A missing file gives
        // FileNotFoundException. The file opens read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file(Long.parseLong(uri.getLastPathSegment())), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every file this provider writes is PNG, so the type does not depend on the URI.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
