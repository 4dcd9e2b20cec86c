/*
 * Tests the screen that shows a saved picture and passes it to other apps. Each test first writes
 * a 600×1200 blue JPEG into the DCIM "Photo Grid" folder and opens the activity with that path.
 * The tests then check three things: the picture is fitted to the screen, the share buttons open a
 * chooser whose stream a content resolver can read, and an offline tap or a missing file is
 * handled. The static helpers are also used by StartActivityTest for tapping, installing a package
 * and checking that a timer has stopped.
 */
package com.torsano.photogridmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.torsano.photogridmaker.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    ActivityController<ShareActivity> controller;
    ShareActivity activity;
    File folder;

    @Before
    public void openWithSavedPicture() throws Exception {
        // AsyncTasks run on the calling thread, so the picture load finishes inside setup rather
        // than on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This must run before the folder path is built, so that DCIM resolves under the external
        // storage directory the provider serves.
        sharedStorage();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        folder.mkdirs();
        File file = new File(folder, "PhotoGrid_1.jpg");
        // A 1:2 picture, so the fitted bitmap checked later must keep a height/width ratio of 2.0.
        Bitmap picture = Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("imagePath", file.getAbsolutePath());
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        activity = controller.get();
        // Runs work the load posted to the main thread, such as closing the progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // DCIM inside the external storage folder, as on a device (the FileProvider's root). Each
    // test has its own folder, so FileProvider's cached roots from an earlier test are dropped.
    static void sharedStorage() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The field is static, so it is read with get(null).
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // The shared stream is a content Uri that another app can open: it reads back as the picture.
    static void assertSharesPicture(Activity activity, Intent chooser, int width) throws IOException {
        // The chooser wraps the real send intent under EXTRA_INTENT, and the picture Uri sits in
        // that inner intent under EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Decoding through the resolver proves the provider serves the bytes. The expected width
        // is the saved file's, not the width of the scaled bitmap on screen.
        assertEquals(width, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
    }

    /**
     * Registers a bare package with the shadow package manager, enough for lookups by package name
     * to find it.
     */
    static void installApp(Activity activity, String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer has been cancelled. A fresh task
     * is used, so the throw can only come from the timer itself.
     */
    static void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
    }

    /**
     * Clicks the first view whose text contains the word. The label is often inside a clickable
     * row, so the loop climbs parents until it reaches one that takes clicks.
     */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets click handlers' posted work run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedPictureShowsFittedAndShareOpensTheChooser() throws IOException {
        Bitmap shown = ((BitmapDrawable) activity.shareImage.getDrawable()).getBitmap();
        // The fitted bitmap stays within the free area and touches at least one edge. For example,
        // with 600 px of free height and a wide screen, the bitmap would be 300×600.
        assertTrue(shown.getWidth() <= activity.screenWidth && shown.getHeight() <= activity.availableHeight);
        assertTrue(shown.getWidth() == activity.screenWidth || shown.getHeight() == activity.availableHeight);
        assertEquals(2.0, (double) shown.getHeight() / shown.getWidth(), 0.05);
        // The image's container is sized to the bitmap's width.
        assertEquals(shown.getWidth(), activity.shareImageLayout.getLayoutParams().width);
        assertFalse(activity.progressDialog.isShowing());

        // Without this broadcast the share buttons refuse with the connection toast, as the
        // offline test shows.
        StartActivityTest.connectivity(NetworkInfo.State.CONNECTED);
        tap(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertSharesPicture(activity, chooser, 600);
    }

    @Test
    public void appButtonsNeedTheAppInstalled() throws IOException {
        StartActivityTest.connectivity(NetworkInfo.State.CONNECTED);
        tap(activity, "Facebook");
        assertEquals("FaceBook have not been installed", ShadowToast.getTextOfLatestToast());
        // A missing package blocks the start, so no chooser is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        installApp(activity, "com.facebook.katana");
        tap(activity, "Facebook");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Once the package is installed, the inner send intent is aimed at it with setPackage.
        assertEquals("com.facebook.katana", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertSharesPicture(activity, chooser, 600);
    }

    @Test
    public void unreadablePictureStillClosesTheDialog() {
        // The file is never written, so decoding it fails.
        Intent intent = new Intent(activity, ShareActivity.class).putExtra("imagePath", new File(folder, "gone.jpg").getAbsolutePath());
        ShareActivity missing = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Even when there is no bitmap, the dialog still has to be dismissed.
        assertNull(missing.photoBitmap);
        assertFalse(missing.progressDialog.isShowing());
    }

    @Test
    public void offlineButtonsToastAndHomeOpensTheMenu() {
        // No connectivity broadcast was sent, so Share is refused.
        tap(activity, "Share");
        assertEquals(activity.getString(R.string.string_net_connection_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, "Home");
        assertEquals(MultiAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home also finishes this screen, so destroying it next is the normal path.
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroy has to cancel the slide timer, or its thread would keep posting to a dead
        // activity.
        assertCancelled(activity.slideTimer);
    }
}
