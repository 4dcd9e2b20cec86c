/*
 * Robolectric tests for the gallery picker inside the home menu, over media rows installed through
 * TestMedia. setUp adds three photos, two in album "Trip" and one in "Home", clears the shared
 * interstitial, and builds the menu. The helpers open a gallery from a menu button, pick grid
 * cells, read a cell's count badge, and take the next started intent. The tests cover choosing
 * albums and photos, the selection limit, the removal buttons, the intents that start the collage,
 * the back path up through the gallery to the start screen, and receiver cleanup.
 */
package com.torsano.photogridmaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.collage.core.util.FontHolder;
import app.gallery.GalleryFragment;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.collage.CollageActivity;
import testsupport.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class MultiAppActivityTest {
    ActivityController<MultiAppActivity> controller;
    MultiAppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestMedia.install();
        TestMedia.add(1, 10, "Trip");
        // Photo 2 gets extra values, among them the 90 that the collage intent later reports as
        // its orientation.
        TestMedia.add(2, 10, "Trip", 90, Color.BLUE, 30, 40);
        TestMedia.add(3, 20, "Home");
        MultiAppActivity.interstitialAd = null;
        controller = Robolectric.buildActivity(MultiAppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks a menu button, then picks the first cell, which opens the first album; the fragment
     * is read again afterwards because the click may create or replace it.
     */
    GalleryFragment open(View button) {
        button.performClick();
        idle();
        pick(activity.fragment, 0);
        return activity.fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts visible children, so it matches the adapter position only while the grid
     * is scrolled to the top.
     */
    static View cell(GalleryFragment f, int position) {
        return f.gridView.getChildAt(position);
    }

    static void pick(GalleryFragment f, int position) {
        f.gridView.performItemClick(cell(f, position), position, 0);
        idle();
    }

    static TextView badge(GalleryFragment f, int position) {
        return (TextView) cell(f, position).findViewById(R.id.textViewSelectedItemCount);
    }

    /**
     * Each call consumes one started intent, so repeated calls walk through them in order and give
     * null once none are left.
     */
    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickTwoPhotosAndNextOpensCollage() {
        activity.collegeButton.performClick();
        idle();
        GalleryFragment f = activity.fragment;
        GridView grid = f.gridView;
        // The album list has one cell per album: Trip and Home.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Trip", ((TextView) cell(f, 0).findViewById(R.id.gallery_item_title)).getText().toString());
        // Trip holds photos 1 and 2, so its count reads "2".
        assertEquals("2", ((TextView) cell(f, 0).findViewById(R.id.gallery_item_count)).getText().toString());
        assertNotNull(((ImageView) cell(f, 1).findViewById(R.id.gallery_item_image)).getDrawable());

        pick(f, 0);
        assertEquals("Trip", f.titleText.getText().toString());
        // Opening an album switches the grid from the two-column album list to three columns of
        // photos.
        assertEquals(3, grid.getNumColumns());
        pick(f, 0);
        pick(f, 1);
        // Two picks give "(2)" and two thumbnails; photo 2 was picked once, so its badge reads
        // "1".
        assertEquals("(2)", f.selectedText.getText().toString());
        assertEquals(2, f.selectedContainer.getChildCount());
        assertEquals(View.VISIBLE, badge(f, 1).getVisibility());
        assertEquals("1", badge(f, 1).getText().toString());
        ImageView thumb = (ImageView) f.selectedContainer.getChildAt(1).findViewById(R.id.imageView);
        // The thumbnail for photo 2 is 40 pixels wide.
        assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        f.nextView.performClick();
        Intent intent = next();
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());
        // Ids and orientations are sent in the order the photos were picked.
        assertArrayEquals(new long[]{1, 2}, intent.getLongArrayExtra("photo_id_list"));
        assertArrayEquals(new int[]{0, 90}, intent.getIntArrayExtra("photo_orientation_list"));
        // The college button sends both mode flags false.
        assertFalse(intent.getBooleanExtra("is_scrap_book", true));
        assertFalse(intent.getBooleanExtra("is_shape", true));
        // Reading the photos must close the last cursor it opened.
        assertTrue(TestMedia.lastCursor.isClosed());
    }

    @Test
    public void emptyNextDeleteMaxCountAndRemoveAll() {
        GalleryFragment f = open(activity.scrapbookButton);
        f.nextView.performClick();
        // Next with nothing picked only shows a toast and starts nothing.
        assertEquals("Pick at least 1 photo", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        pick(f, 0);
        pick(f, 1);
        // Deleting the first thumbnail removes photo 1, leaving photo 2 as the only id; photo 1's
        // badge hides and photo 2's still reads "1".
        f.selectedContainer.getChildAt(0).findViewById(R.id.imageView_delete).performClick();
        assertEquals(2L, (long) f.selectedIds.get(0));
        assertEquals(1, f.selectedIds.size());
        assertEquals("(1)", f.selectedText.getText().toString());
        assertEquals(View.INVISIBLE, badge(f, 0).getVisibility());
        assertEquals("1", badge(f, 1).getText().toString());

        // The same photo can be picked again: 1 existing pick plus 8 more of photo 2 makes 9, and
        // a tenth pick of any photo is refused with a toast.
        for (int i = 0; i < 8; i++) {
            pick(f, 1);
        }
        pick(f, 0);
        assertEquals("You can pick at most 9 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(9, f.selectedContainer.getChildCount());
        // The badge counts how many times its photo is in the selection, here all 9.
        assertEquals("9", badge(f, 1).getText().toString());

        // Remove all clears the ids, the thumbnails, the counter and the badges.
        f.removeAllView.performClick();
        assertEquals(0, f.selectedIds.size());
        assertEquals(0, f.selectedContainer.getChildCount());
        assertEquals("(0)", f.selectedText.getText().toString());
        assertEquals(View.INVISIBLE, badge(f, 1).getVisibility());

        pick(f, 0);
        f.nextView.performClick();
        // The scrapbook button sets the scrapbook flag in the collage intent.
        assertTrue(next().getBooleanExtra("is_scrap_book", false));
    }

    @Test
    public void editorOpensCollageOnFirstPick() {
        // From the editor button, one pick starts the collage right away with that single photo,
        // without pressing Next.
        GalleryFragment f = open(activity.editorButton);
        pick(f, 1);
        // The test expects FontHolder.mode to be 2 after an editor pick.
        assertEquals(2, FontHolder.mode);
        assertArrayEquals(new long[]{2}, next().getLongArrayExtra("photo_id_list"));
        assertFalse(f.pendingNext);
    }

    @Test
    public void editorUndoesAPickInAScrolledGrid() throws Exception {
        // Adds 36 photos, ids 4 to 39, as a third album "Many", large enough for the grid to
        // scroll.
        for (long id = 4; id < 40; id++) {
            TestMedia.add(id, 30, "Many");
        }
        activity.collegeButton.performClick();
        idle();
        GalleryFragment f = activity.fragment;
        // Album position 2 is "Many", after Trip and Home.
        pick(f, 2);
        f.gridView.setSelection(30);
        idle();
        int first = f.gridView.getFirstVisiblePosition();
        assertTrue(first > 0);
        // Once scrolled, visible child 1 is adapter position first + 1, so the child index and the
        // position differ in this click.
        View cell = f.gridView.getChildAt(1);
        f.gridView.performItemClick(cell, first + 1, 0);
        idle();
        TextView badge = (TextView) cell.findViewById(R.id.textViewSelectedItemCount);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Pressing the editor button clears the earlier pick; the badge on the scrolled cell must
        // reset too, so the reset has to find cells by their position in the scrolled grid.
        activity.editorButton.performClick();
        idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals("0", badge.getText().toString());
    }

    @Test
    public void closingTheMenuUnregistersTheGalleryReceiver() {
        open(activity.collegeButton);
        // Opening the gallery registers exactly one connectivity receiver, and destroying the menu
        // must leave none.
        assertEquals(1, StartActivityTest.receivers(GalleryFragment.ConnectivityReceiver.class));
        controller.destroy();
        assertEquals(0, StartActivityTest.receivers(GalleryFragment.ConnectivityReceiver.class));
    }

    @Test
    public void backGoesUpTheGalleryThenToStartScreen() {
        GalleryFragment f = open(activity.collegeButton);
        // The first back goes from the photos to the album list with its title and two columns,
        // and the gallery stays visible.
        activity.onBackPressed();
        idle();
        assertTrue(f.showingAlbums);
        assertEquals("Select an album", f.titleText.getText().toString());
        assertEquals(2, f.gridView.getNumColumns());
        assertFalse(f.isHidden());

        // From the album list, back hides the gallery without starting anything.
        activity.onBackPressed();
        idle();
        assertTrue(f.isHidden());
        assertNull(next());

        // The menu button shows the same hidden fragment again instead of making a new one.
        activity.collegeButton.performClick();
        idle();
        assertFalse(f.isHidden());
        assertEquals(f, activity.fragment);

        // Back hides the gallery again, and the next back leaves for the start screen and finishes
        // the menu.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumRateAndMoreButtons() {
        activity.rateButton.performClick();
        // Rate first only shows the connection-failure toast; after a connectivity broadcast, the
        // same button opens a view intent carrying the app id.
        assertEquals(activity.getString(R.string.string_net_connection_fail), ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        activity.rateButton.performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("com.torsano.photogridmaker", rate.getData().getQueryParameter("id"));

        activity.collegeButton.performClick();
        idle();
        activity.fragment.moreView.performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());

        // My Album opens the album screen and finishes the menu.
        activity.myAlbumButton.performClick();
        assertEquals(MyAlbumActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
