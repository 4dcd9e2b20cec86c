package com.torsano.photogridmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.torsano.photogridmaker.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    ShareActivity activity;

    @Before
    public void openWithSavedPicture() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        folder.mkdirs();
        File file = new File(folder, "PhotoGrid_1.jpg");
        Bitmap picture = Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("imagePath", file.getAbsolutePath());
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedPictureShowsFittedAndShareOpensTheChooser() {
        Bitmap shown = ((BitmapDrawable) activity.shareImage.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= activity.screenWidth && shown.getHeight() <= activity.availableHeight);
        assertTrue(shown.getWidth() == activity.screenWidth || shown.getHeight() == activity.availableHeight);
        assertEquals(2.0, (double) shown.getHeight() / shown.getWidth(), 0.05);
        assertEquals(shown.getWidth(), activity.shareImageLayout.getLayoutParams().width);
        assertFalse(activity.progressDialog.isShowing());

        StartActivityTest.connectivity(NetworkInfo.State.CONNECTED);
        tap(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void appButtonsNeedTheAppInstalled() {
        StartActivityTest.connectivity(NetworkInfo.State.CONNECTED);
        tap(activity, "Facebook");
        assertEquals("FaceBook have not been installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        tap(activity, "Facebook");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.facebook.katana", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void offlineButtonsToastAndHomeOpensTheMenu() {
        tap(activity, "Share");
        assertEquals(activity.getString(R.string.string_net_connection_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, "Home");
        assertEquals(MultiAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
