/*
 * Robolectric tests, in native graphics mode, for the album grid and the single-picture viewer
 * over JPEGs saved in DCIM/Photo Grid. reset runs AsyncTasks on the calling thread, mounts
 * external storage, prepares shared storage through ShareActivityTest, clears the static viewer
 * state and the banner image paths, and creates the folder. save writes a 400 by 300 JPEG there.
 * openAlbum builds the album and advances the main looper by a second so delayed loading finishes.
 * The tests cover opening a picture, deleting it, closing files while binding thumbnails, the
 * empty album, and the viewer's share and back buttons.
 */
package com.torsano.photogridmaker.activity;

import static com.torsano.photogridmaker.activity.StartActivityTest.connectivity;
import static com.torsano.photogridmaker.activity.ShareActivityTest.assertSharesPicture;
import static com.torsano.photogridmaker.activity.ShareActivityTest.installApp;
import static com.torsano.photogridmaker.activity.ShareActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.collage.core.util.BannerImages;
import com.torsano.photogridmaker.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAlbumActivityTest {
    File folder;

    @Before
    public void reset() throws ReflectiveOperationException {
        // Running tasks with Runnable::run makes each background load finish inside execute, so
        // the looper idling in the tests sees its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivityTest.sharedStorage();
        BannerImages.imagePaths = new String[0];
        // These static fields carry state from the album to the viewer; they are cleared so one
        // test does not start where another left off.
        ViewMyAlbumActivity.needsReload = false;
        ViewMyAlbumActivity.selectedPosition = 0;
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        folder.mkdirs();
    }

    void save(String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    MyAlbumActivity openAlbum() {
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // Advancing time by one second, not just idling, also runs work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return album;
    }

    @Test
    public void tapSecondPictureOpensViewerThereAndDeleteRemovesIt() throws IOException {
        save("PhotoGrid_1.jpg");
        save("PhotoGrid_2.jpg");
        MyAlbumActivity album = openAlbum();
        // Pictures are shown in a two-column grid, one cell per saved file.
        assertEquals(2, ((GridLayoutManager) album.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, album.recyclerView.getChildCount());
        assertFalse(MyAlbumActivity.loadingDialog.isShowing());

        // Tapping the second image opens the viewer and finishes the album.
        album.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(ViewMyAlbumActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(album.isFinishing());

        ViewMyAlbumActivity viewer = Robolectric.buildActivity(ViewMyAlbumActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.mViewPager.getAdapter().getCount());
        // The viewer pages over both pictures and opens on the one that was tapped.
        assertEquals(1, viewer.mViewPager.getCurrentItem());
        assertFalse(viewer.progressDialog.isShowing());

        // The path is saved before deletion because the list of image paths can change once the
        // file is gone.
        File second = new File(BannerImages.imagePaths[1]);
        tap(viewer, "Delete");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the delete dialog removes only the shown file, then sends the viewer back to
        // the album, which now lists one picture.
        dialog.findViewById(R.id.delete_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(new File(BannerImages.imagePaths[0]).exists());
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), back.getComponent().getClassName());
        MyAlbumActivity again = Robolectric.buildActivity(MyAlbumActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, again.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bindingThumbnailsClosesTheirFiles() throws IOException {
        save("PhotoGrid_1.jpg");
        MyAlbumActivity album = openAlbum();
        MyAlbumActivity.ImageAdapter adapter = (MyAlbumActivity.ImageAdapter) album.recyclerView.getAdapter();
        MyAlbumActivity.ImageAdapter.ImageViewHolder holder = (MyAlbumActivity.ImageAdapter.ImageViewHolder) album.recyclerView.findViewHolderForAdapterPosition(0);
        // Counts this process's open descriptors through /proc/self/fd; 50 binds adding fewer than
        // 50 shows that a bind does not keep a file open each time.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            adapter.onBindViewHolder(holder, 0);
        }
        assertTrue(new File("/proc/self/fd").list().length - open < 50);
    }

    @Test
    public void emptyAlbumHidesTheGridAndBackOpensTheMenu() {
        MyAlbumActivity album = openAlbum();
        // With no saved pictures, the grid is hidden and the loading dialog is still closed.
        assertEquals(View.GONE, album.recyclerView.getVisibility());
        assertFalse(MyAlbumActivity.loadingDialog.isShowing());

        tap(album, "Back");
        assertEquals(MultiAppActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerShareButtonsAttachThePictureAndBackReturnsToTheAlbum() throws IOException {
        save("PhotoGrid_1.jpg");
        // The viewer reads its pictures from BannerImages.imagePaths, so the list is filled
        // directly and no album screen is needed.
        BannerImages.imagePaths = new String[]{new File(folder, "PhotoGrid_1.jpg").getAbsolutePath()};
        ViewMyAlbumActivity viewer = Robolectric.buildActivity(ViewMyAlbumActivity.class).setup().get();
        connectivity(NetworkInfo.State.CONNECTED);
        tap(viewer, "WhatsApp");
        // Sharing to an app that is not installed only shows a toast and starts nothing.
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        installApp(viewer, "com.whatsapp");
        tap(viewer, "WhatsApp");
        // 400 is the width save gives the picture.
        assertSharesPicture(viewer, shadowOf(viewer).getNextStartedActivity(), 400);
        installApp(viewer, "com.facebook.katana");
        tap(viewer, "Facebook");
        assertSharesPicture(viewer, shadowOf(viewer).getNextStartedActivity(), 400);
        installApp(viewer, "com.twitter.android");
        tap(viewer, "Twitter");
        assertSharesPicture(viewer, shadowOf(viewer).getNextStartedActivity(), 400);
        // The generic share button works without any specific app installed.
        tap(viewer, "Share");
        assertSharesPicture(viewer, shadowOf(viewer).getNextStartedActivity(), 400);

        tap(viewer, "Back");
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
