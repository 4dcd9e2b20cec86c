/*
 * Robolectric tests, in native graphics mode, for the mirror tool. The menu's mirror button asks
 * for an image with ACTION_PICK. A picked media uri starts the mirror screen, which saves the
 * mirrored picture into DCIM/Photo Grid and opens the share screen on it. The tests also check the
 * toasts for a pick with no data and for an image that cannot be read. setUp installs TestMedia
 * and clears the shared interstitial before each test.
 */
package com.torsano.photogridmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMirrorActivityTest {

    @Before
    public void setUp() {
        TestMedia.install();
        MultiAppActivity.interstitialAd = null;
    }

    /**
     * Builds the external images content uri for a media id, e.g. id 5 gives .../images/media/5.
     */
    static Uri media(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * Compares colours channel by channel with a tolerance under 40, so small shifts from
     * resampling or encoding still pass.
     */
    static void assertColor(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 40);
        assertTrue(Math.abs(Color.green(expected) - Color.green(actual)) < 40);
        assertTrue(Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void pickedPictureIsMirroredAndSaved() throws Exception {
        // red and green left half, blue right half
        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        // The whole 80 by 40 picture starts blue; the loop then paints columns 0 to 19 red and 20
        // to 39 green.
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                picture.setPixel(x, y, x < 20 ? Color.RED : Color.GREEN);
            }
        }
        try (FileOutputStream out = new FileOutputStream(TestMedia.file(5))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers id 5 in TestMedia's rows so that the uri from media(5) can be found.
        TestMedia.rows.add(new Object[]{5L, "Album", 1, 5L, 0});

        MultiAppActivity multi = Robolectric.buildActivity(MultiAppActivity.class).setup().get();
        multi.mirrorButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(multi).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // Delivers the pick result with the media uri, which starts the mirror screen and finishes
        // the menu.
        shadowOf(multi).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media(5)));
        Intent next = shadowOf(multi).getNextStartedActivity();
        assertEquals(PhotoMirrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(multi.isFinishing());

        PhotoMirrorActivity mirror = Robolectric.buildActivity(PhotoMirrorActivity.class, next).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) mirror.findViewById(android.R.id.content)).getChildAt(0);
        // The mirror screen's root layout has its save control as the second child; idling lets
        // the save finish and the share screen start.
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(mirror).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        assertEquals(folder, saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The left half is kept and mirrored over the right, so the width stays 80 and the blue is
        // gone: x = 49 mirrors x = 79 - 49 = 30 and is green, and x = 75 mirrors x = 4 and is red.
        assertEquals(80, result.getWidth());
        assertColor(Color.RED, result.getPixel(4, 20));
        assertColor(Color.GREEN, result.getPixel(30, 20));
        assertColor(Color.GREEN, result.getPixel(49, 20));
        assertColor(Color.RED, result.getPixel(75, 20));
    }

    @Test
    public void noOrUnreadablePictureGivesToast() {
        MultiAppActivity multi = Robolectric.buildActivity(MultiAppActivity.class).setup().get();
        multi.mirrorButton.performClick();
        // A result with no data uri shows a toast and the menu stays open.
        shadowOf(multi).receiveResult(shadowOf(multi).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
        assertFalse(multi.isFinishing());

        // Setting the static uri directly to an id with no picture makes the mirror screen show a
        // toast, go back to the menu and finish.
        PhotoMirrorActivity.selectedImageUri = media(99);
        PhotoMirrorActivity mirror = Robolectric.buildActivity(PhotoMirrorActivity.class).setup().get();
        assertEquals("Cannot read the selected image", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(mirror).getNextStartedActivity();
        assertEquals(MultiAppActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(mirror.isFinishing());
    }
}
