/*
 * Tests the first screen: how it waits for the storage-write permission, its paging banner that a
 * timer resets, and how the rate and share actions depend on connectivity and the permission
 * result. It also tests the loading dialog shown around each ad load and the exit dialog on Back.
 * Static state is cleared before each test because the activity and the ad view read it. The
 * connectivity, grantAndAnswer, receiver-count and dialog helpers drive the broadcasts and
 * callbacks the activity waits on, and connectivity is shared with ShareActivityTest.
 */
package com.torsano.photogridmaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.collage.core.util.FontHolder;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.torsano.photogridmaker.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The store listing address. Rate opens it and the share text embeds it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker";
    /**
     * Made by the activity only once write permission is held, so its existence shows the
     * permission path ran.
     */
    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");

    @Before
    public void reset() {
        // Static fields outlive a single test. The shared typeface and the ad error switch, which
        // AdView.loadAd reads at load time, are cleared here. A null error means the next load
        // succeeds.
        FontHolder.typeface = null;
        AudienceNetworkAds.testError = null;
    }

    @Test
    public void startScreenShowsBannerGridAndOpensHomeMenu() throws InterruptedException {
        // Granting before setup means the folder is made at once and no permission request starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FontHolder.typeface);
        assertEquals(FontHolder.typeface, activity.startText.getTypeface());
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals(4, activity.pageIndicator.pageCount());
        // The pager, its indicator and the grid all show the same four entries.
        assertEquals(4, activity.startRecycler.getAdapter().getItemCount());
        assertTrue(folder.isDirectory());

        // the slide timer ticks on its own thread: its first tick brings the pager back to page 0
        activity.viewPager.setCurrentItem(3);
        assertEquals(3, activity.pageIndicator.currentPage);
        // Waits at most 100 × 20 ms, about two seconds. The main looper is idled each round so
        // that what the timer thread posts gets run.
        for (int i = 0; i < 100 && activity.viewPager.getCurrentItem() != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(0, activity.pageIndicator.currentPage);

        // The click handler is called directly, with a null view.
        activity.Start_Start(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity must have cancelled the timer.
        ShareActivityTest.assertCancelled(activity.timer);
    }

    @Test
    public void startAndShareWaitForThePermissionResult() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without a grant, creating the activity asks for write access only, and the folder stays
        // absent.
        assertArrayEquals(new String[]{WRITE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(folder.exists());
        // The permission request is recorded as a started activity. Draining it here means later
        // null checks only see new starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // a request is still pending, so Start's own request is answered at once as cancelled
        ((View) activity.startText.getParent()).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After this answer, the Start click that was put off goes ahead: the menu opens and the
        // folder is made.
        grantAndAnswer(activity);
        assertEquals(MultiAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.isDirectory());

        // The permission is taken back so the album share again has to wait for a result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        ((View) activity.myAlbumText.getParent()).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantAndAnswer(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app title, a colon, and the store address.
        assertEquals("Photo Grid : " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        // Two permission rounds still leave exactly one connectivity receiver registered.
        assertEquals(1, receivers(StartActivity.ConnectivityReceiver.class));
    }

    @Test
    public void rateNeedsAConnectionAndBackAsksToExit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View rate = (View) activity.rateText.getParent();
        rate.performClick();
        assertEquals(activity.getString(R.string.string_net_connection_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        connectivity(NetworkInfo.State.CONNECTED);
        // Going online starts one ad load. The stub answers on the main looper, which
        // connectivity() idles, so the dialog has already closed.
        assertAdsDialogClosed(1);
        rate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, so the activity shows its "not found" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.performClick();
        assertEquals(activity.getString(R.string.string_rate_aap_not_found), ShadowToast.getTextOfLatestToast());

        // offline: toast again; the next connection loads again, this time failing
        connectivity(NetworkInfo.State.DISCONNECTED);
        rate.performClick();
        assertEquals(activity.getString(R.string.string_net_connection_fail), ShadowToast.getTextOfLatestToast());
        // The error is set before reconnecting, because the banner reads it when the load starts.
        AudienceNetworkAds.testError = new AdError(1001, "No fill");
        connectivity(NetworkInfo.State.CONNECTED);
        // The count is cumulative: a second loading dialog was shown, and a failed load closes it
        // too.
        assertAdsDialogClosed(2);

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(FontHolder.typeface, ((TextView) exit.findViewById(R.id.exit_msg_text)).getTypeface());
        exit.findViewById(R.id.exit_cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    /**
     * Grants first, so that any permission check in the callback agrees with the answer. It
     * answers with the activity's own request code, the way the platform would.
     */
    static void grantAndAnswer(StartActivity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(activity.permissionRequestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Changes the shadow's active network and then broadcasts CONNECTIVITY_ACTION, so registered
     * receivers read the new state. Idling runs whatever they post.
     */
    public static void connectivity(NetworkInfo.State state) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(state);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the registered receivers of one type, so duplicate registrations show up as a count
     * above 1.
     */
    static long receivers(Class<?> type) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> type.isInstance(wrapper.broadcastReceiver)).count();
    }

    static void assertAdsDialogClosed(int shown) {
        // The shown-dialog list grows over the whole test, so pass the total so far, not the
        // number for this step.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ads Loading...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
    }
}
