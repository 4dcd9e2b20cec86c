/*
 * Robolectric tests for the text editor that the collage screen opens from its "Text" button. A
 * new collage with no photos is built before each test. pressText opens the editor and finds it by
 * its fragment tag. click presses a view by id and idles the main looper so posted work and
 * fragment transactions run before the test checks anything. The tests drive typing, font choice,
 * the colour dialog and the OK and Cancel buttons, then check what reaches the collage's list of
 * text items.
 */
package app.collage.editor.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import app.collage.editor.common.TextItem;
import com.flask.colorpicker.ColorPickerView;
import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.collage.CollageActivity;

@RunWith(RobolectricTestRunner.class)
public class FontFragmentTest {
    CollageActivity collage;

    @Before
    public void openCollage() {
        // Empty id and orientation arrays open the collage with no photos, which is enough to
        // reach the text tool.
        Intent intent = new Intent().putExtra("photo_id_list", new long[0]).putExtra("photo_orientation_list", new int[0]);
        collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
    }

    /**
     * Clicks the first view whose text contains "Text"; returns null if no fragment with the font
     * tag was added.
     */
    FontFragment pressText() {
        ArrayList<View> found = new ArrayList<>();
        collage.getWindow().getDecorView().findViewsWithText(found, "Text", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FontFragment) collage.getSupportFragmentManager().findFragmentByTag(CollageActivity.FONT_FRAGMENT_TAG);
    }

    void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typeChooseFontAndColourThenOkHandsTheTextToTheCollage() {
        FontFragment fragment = pressText();
        View root = fragment.getView();
        EditText edit = root.findViewById(R.id.edittext_font);
        TextView preview = root.findViewById(R.id.textview_font);
        edit.setText("Hello");
        // The preview follows the edit box as text is typed.
        assertEquals("Hello", preview.getText().toString());

        GridView grid = root.findViewById(R.id.gridview_font);
        // The font grid offers 71 entries.
        assertEquals(71, grid.getAdapter().getCount());
        Typeface before = preview.getTypeface();
        // Clicking position 1 with a freshly built cell view picks the entry whose path is
        // font1.otf; the text item and the preview both take the new typeface.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        TextItem item = fragment.textItem;
        assertEquals("font1.otf", item.fontPath);
        assertNotNull(item.paint.getTypeface());
        assertNotSame(before, preview.getTypeface());

        click(root, R.id.button_text_color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = (ColorPickerView) findPicker(dialog.getWindow().getDecorView());
        // The picker must be laid out, or the touch at (1, 1) below would not land on it.
        assertTrue(picker.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form one tap; the test expects the colour
        // picked there to be red.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The colour only reaches the preview, the edit box and the item's paint once the dialog's
        // positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, edit.getCurrentTextColor());
        assertEquals(Color.RED, item.paint.getColor());

        click(root, R.id.button_font_ok);
        // OK hands exactly one item to the collage view, carrying the typed text and chosen font,
        // and removes the editor.
        assertEquals(1, collage.collageView.textItems.size());
        TextItem handed = collage.collageView.textItems.get(0);
        assertEquals("Hello", handed.text);
        assertEquals("font1.otf", handed.fontPath);
        assertNull(collage.getSupportFragmentManager().findFragmentByTag(CollageActivity.FONT_FRAGMENT_TAG));
    }

    /**
     * Depth-first search that returns the first ColorPickerView found in child order, or null when
     * the tree has none.
     */
    View findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void blankOkToastsAndCancelRemovesWithoutHandingAnything() {
        FontFragment fragment = pressText();
        // OK with no text shows the "enter text" toast and leaves the editor open.
        click(fragment.getView(), R.id.button_font_ok);
        assertEquals(collage.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.isAdded());

        ((EditText) fragment.getView().findViewById(R.id.edittext_font)).setText("Bye");
        // Cancel discards the typed text: the editor is removed and the collage still has no text
        // items.
        click(fragment.getView(), R.id.button_font_cancel);
        assertNull(collage.getSupportFragmentManager().findFragmentByTag(CollageActivity.FONT_FRAGMENT_TAG));
        assertEquals(0, collage.collageView.textItems.size());
    }
}
