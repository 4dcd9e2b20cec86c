/*
 * Robolectric tests that bring up the home menu, album viewer and share screen, raise a
 * connectivity event, and check what the ad code did with the loading dialog, the banner container
 * and the native and interstitial ads. Failures are forced through static switches on the ad
 * classes (testError, interstitialReady). The reset before each test puts those switches, the
 * shared interstitial and the banner image list back to empty values. shareScreen writes a small
 * picture into DCIM/Photo Grid and opens the share screen on it. assertAdsDialogClosed checks the
 * most recent dialog, so it must run after the screen under test has shown its "Ads Loading..."
 * dialog.
 */
package app.collage.core.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.torsano.photogridmaker.activity.StartActivityTest.connectivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.collage.core.util.BannerImages;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.activity.MultiAppActivity;
import com.torsano.photogridmaker.activity.ShareActivity;
import com.torsano.photogridmaker.activity.ViewMyAlbumActivity;

@RunWith(RobolectricTestRunner.class)
public class AdListenersTest {

    /**
     * These values are static, so a forced error or ready interstitial left by one test would
     * otherwise leak into the next test run in the same class loader.
     */
    @Before
    public void reset() {
        AudienceNetworkAds.testError = null;
        IronSource.testError = null;
        IronSource.interstitialReady = false;
        MultiAppActivity.interstitialAd = null;
        BannerImages.imagePaths = new String[0];
    }

    @Test
    public void homeMenuClosesItsDialogShowsTheInterstitialAndPlacesTheBanner() {
        MultiAppActivity activity = Robolectric.buildActivity(MultiAppActivity.class).setup().get();
        // The connectivity event is what starts the ad loads, so it must come after the activity
        // is set up for its receiver to hear it.
        connectivity(NetworkInfo.State.CONNECTED);
        assertAdsDialogClosed();
        // the ready interstitial was shown
        assertFalse(IronSource.isInterstitialReady());
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        // A successful load adds the banner as the container's first child and makes the container
        // visible.
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void viewerHidesAFailedBannerAndShowsTheNextOne() {
        ViewMyAlbumActivity activity = Robolectric.buildActivity(ViewMyAlbumActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        // With a banner error forced, the first connected event must leave the container empty and
        // gone rather than showing a blank banner.
        IronSource.testError = new IronSourceError(509, "No fill");
        connectivity(NetworkInfo.State.CONNECTED);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        // Going disconnected and then connected again, with the error cleared, gives a second load
        // attempt; this checks that one failed banner does not stop the next one from being
        // placed.
        connectivity(NetworkInfo.State.DISCONNECTED);
        IronSource.testError = null;
        connectivity(NetworkInfo.State.CONNECTED);
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void failedLoadsCloseTheDialogAndDropTheAds() throws Exception {
        // Both ad sources are forced to fail, so every banner, native and interstitial load in
        // this test reports an error.
        IronSource.testError = new IronSourceError(509, "No fill");
        AudienceNetworkAds.testError = new AdError(1001, "No fill");
        MultiAppActivity home = Robolectric.buildActivity(MultiAppActivity.class).setup().get();
        ShareActivity share = shareScreen();
        // The broadcast goes straight to the application, so it reaches the receivers of both
        // screens at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs main-looper tasks one at a time, at most 9, and stops as soon as the share screen
        // holds a native ad, so the ad objects can be captured before the failure callbacks clear
        // the fields.
        for (int i = 0; i < 9 && share.nativeAd == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // References are kept here because the fields are expected to be null after the failures
        // run, and the destroyed flags can only be checked on these saved objects.
        NativeAd nativeAd = home.nativeAd;
        InterstitialAd interstitialAd = MultiAppActivity.interstitialAd;
        // Draining the rest of the queue delivers the queued failure callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        assertAdsDialogClosed();
        FrameLayout container = home.findViewById(R.id.bannerContainer);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(nativeAd.destroyed && interstitialAd.destroyed);
        assertNull(home.nativeAd);
        assertNull(MultiAppActivity.interstitialAd);
        assertNull(share.nativeAd);
    }

    @Test
    public void closingTheShareInterstitialLoadsTheNext() throws Exception {
        ShareActivity activity = shareScreen();
        connectivity(NetworkInfo.State.CONNECTED);
        // The shown interstitial is kept so the test can check it was destroyed and replaced by a
        // new, loaded one.
        InterstitialAd shown = activity.interstitialAd;
        assertTrue(shown.isAdLoaded());

        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains "Facebook" and clicks the parent of the first
        // one; the test expects this click to close the shown interstitial.
        activity.getWindow().getDecorView().findViewsWithText(found, "Facebook", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.destroyed);
        assertNotSame(shown, activity.interstitialAd);
        assertTrue(activity.interstitialAd.isAdLoaded());
    }

    /**
     * Returns the share screen once its progress dialog has closed, or after about two seconds of
     * waiting if it never does.
     */
    static ShareActivity shareScreen() throws Exception {
        // The picture goes to DCIM/Photo Grid/grid.png, the folder the other screens read saved
        // pictures from.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid/grid.png");
        // Creates the folder first, because the output stream cannot create a missing parent
        // directory.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG is enough for the share screen to load a real image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("imagePath", picture.getPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Polls up to 200 times with 10 ms sleeps, idling the main looper each round, so work
        // posted back from other threads gets to close the dialog.
        for (int i = 0; i < 200 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static void assertAdsDialogClosed() {
        // The latest dialog is cast to ProgressDialog, so this fails if another kind of dialog was
        // shown later or if no dialog was shown at all.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ads Loading...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
    }
}
