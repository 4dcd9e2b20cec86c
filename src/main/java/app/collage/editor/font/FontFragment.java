/*
 * Lets the user type a caption, choose its font from a grid of bundled asset fonts and choose its
 * color, editing a TextItem that is handed to the host through FontSelectListener when OK is
 * pressed. onCreateView takes the item from the "text_data" argument or builds a new one centered
 * on screen, then wires the views. CaptionTextWatcher mirrors the edit box into the preview, and
 * the OK button reads the preview rather than the edit box. FontItemClickListener and
 * ColorPickedListener write the chosen typeface and color straight into the item's paint. The host
 * must assign listener before OK is pressed for the item to be delivered.
 */
package app.collage.editor.font;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.torsano.photogridmaker.R;

import app.collage.editor.common.FontAdapter;
import app.collage.editor.common.TextItem;

/**
 * for picking a font
 */
@SuppressLint("WrongConstant")
public class FontFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in both onActivityCreated and onCreateView; used for system services, toasts, the
     * adapter and asset loading in the font click handler.
     */
    public Activity activity;

    public FontAdapter adapter;
    public TextItem textItem;
    /**
     * Indexed by grid position: the same array is given to FontAdapter, so item i of the grid
     * loads fontFiles[i].
     */
    public String[] fontFiles; // in asset folder
    public int textColor = Color.WHITE;
    public TextView previewText;
    public EditText editText;
    public RelativeLayout cancelButton;

    /**
     * Public field the host assigns after creating the fragment; if it is still null when OK is
     * pressed, a toast is shown and the item is not delivered.
     */
    public FontSelectListener listener;

    // passes the edited text item back to the host
    public interface FontSelectListener {
        void onFontSelected(TextItem textItem);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_font, container, false);

        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are no arguments or no "text_data" entry, textItem stays null and a fresh
            // item is built further down.
            textItem = (TextItem) bundle.getSerializable("text_data");
        }

        // Each name is used verbatim as an asset path, so the mixed-case extensions must match the
        // stored file names exactly.
        fontFiles = new String[]{"heading_font.otf", "font1.otf", "font2.ttf", "font3.TTF",
                "font4.TTF",
                "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.otf", "font11.TTF",
                "font12.otf", "font13.ttf", "font14.ttf", "font15.otf", "font16.ttf", "font17.otf", "font18.ttf",
                "font19.ttf", "font20.ttf", "font21.ttf", "font22.ttf", "font23.ttf", "font24.otf", "font25.otf",
                "font26.ttf", "font27.otf", "font28.ttf", "font29.otf", "font30.ttf", "font31.ttf",
                "font32.otf", "font33.ttf", "font34.otf", "font35.ttf", "font36.ttf",
                "font37.TTF", "font38.otf", "font39.ttf", "font40.ttf", "font41.TTF",
                "font42.TTF", "font43.ttf", "font44.ttf", "font45.ttf", "font46.ttf", "font47.ttf", "font48.ttf",
                "font49.TTF", "font50.ttf", "font51.ttf", "font52.ttf", "font53.ttf", "font54.ttf", "font55.ttf", "font56.ttf",
                "font57.ttf", "font58.ttf", "font59.ttf", "font60.TTF", "font61.ttf",
                "font62.ttf", "font63.otf", "font64.ttf", "font65.ttf", "font66.ttf", "font67.otf", "font68.ttf", "font69.otf", "font70.ttf"};

        previewText = (TextView) view.findViewById(R.id.textview_font);
        // The flag is ORed onto the existing paint flags so the ones already set are kept.
        previewText.setPaintFlags(previewText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        previewText.setOnClickListener(this);

        editText = (EditText) view.findViewById(R.id.edittext_font);

        // Suggestion and filter flags are added to the layout's input type rather than replacing
        // it.
        editText.setInputType(editText.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_FILTER);

        editText.addTextChangedListener(new CaptionTextWatcher());
        editText.setFocusableInTouchMode(true);

        cancelButton = (RelativeLayout) view.findViewById(R.id.button_font_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removes this fragment from its host
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(FontFragment.this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // A new item is centered using the bounds of a single space; for example, on a
        // 1080-pixel-wide screen with a space 11 pixels wide, the integer halving gives 5, so xPos
        // = 540 - 5 = 535.
        if (textItem == null) {
            float textSize = activity.getResources().getDimension(R.dimen.myFontSize);

            textItem = new TextItem(textSize);

            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            float screenHeight = getResources().getDisplayMetrics().heightPixels;

            Rect textBounds = new Rect();

            textItem.paint.getTextBounds(" ", 0, 1, textBounds);
            textItem.xPos = (screenWidth / 2.0f) - (textBounds.width() / 2);
            textItem.yPos = (screenHeight / 2.0f) - (textBounds.height() / 2);

            Log.e("FontFragment", "textData==null");

            // Clearing the box fires CaptionTextWatcher, which turns the empty text into the
            // single-space placeholder in the preview.
            editText.setText("");
        } else {
            // A single space stands for "no text", so it is not copied into the edit box and the
            // user starts from an empty field.
            if (!textItem.text.equals(" ")) {
                editText.setText(textItem.text, TextView.BufferType.EDITABLE);
            }

            Log.e("FontFragment", textItem.text);

            // The preview is given the item's stored color and text so it matches what is on the
            // canvas.
            previewText.setTextColor(textItem.paint.getColor());
            previewText.setText(textItem.text);

            // in case the font is not default font
            if (textItem.fontPath != null) {
                // fontPath holds one of the fontFiles names, so it is reloaded from assets the
                // same way the grid loads it.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), textItem.fontPath);
                Log.e("font change", tf + " - ");
                if (tf != null) {
                    previewText.setTypeface(tf);
                    editText.setTypeface(tf);
                }
            }
        }

        Log.e("FontFragment", previewText.getText().toString());
        Log.e("FontFragment", textItem.text);
        Log.e("FontFragment", editText.getText().toString());

        GridView gridView = (GridView) view.findViewById(R.id.gridview_font);
        adapter = new FontAdapter(activity, R.layout.row_grid, fontFiles);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new FontItemClickListener());

        view.findViewById(R.id.button_text_color).setOnClickListener(this);
        view.findViewById(R.id.button_font_ok).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Handles three views: tapping the preview to edit, OK to deliver the item, and the color
        // button to open the picker.
        switch (view.getId()) {
            // Focuses the edit box, shows the keyboard and copies the preview text in with the
            // cursor at the end; the single-space placeholder becomes an empty box.
            case R.id.textview_font:
                editText.requestFocusFromTouch();

                InputMethodManager lManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(editText, 0);

                String text = previewText.getText().toString();
                if (text.compareToIgnoreCase(" ") != 0) {
                    editText.setText(text);
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.setText("");
                }

                // After 200 ms RestoreCursorTask sends a synthetic tap to the edit box and moves
                // the cursor to the end again.
                Handler handler = new Handler();
                handler.postDelayed(new RestoreCursorTask(), 200);

                break;
            case R.id.button_font_ok:
                // The preview, not the edit box, is read here, so typed text only counts if the
                // watcher has copied it into the preview.
                String temp = previewText.getText().toString();
                // A lone space or empty text is rejected with a toast and the fragment stays open.
                if (temp.compareToIgnoreCase(" ") == 0 || temp.length() == 0) {
                    if (activity == null) {
                        activity = getActivity();
                    }

                    Toast toast = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();

                    return;
                }

                if (temp.length() == 0) {
                    textItem.text = " ";
                } else {
                    textItem.text = temp;
                }

                // Clearing the edit box first fires the watcher, which sets the preview to " ";
                // the next line then overrides that with "".
                editText.setText("");
                previewText.setText("");

                // The keyboard is hidden before the item goes back to the host.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                // The host receives the same textItem object whose paint already carries the
                // chosen typeface and color.
                if (listener != null) {
                    listener.onFontSelected(textItem);
                } else {
                    Toast.makeText(getActivity(), "Null", Toast.LENGTH_SHORT).show();
                }

                break;
            // Builds a flower-wheel picker that opens at textColor; only the positive button
            // applies a color, and any exception from building or showing the dialog is printed
            // and swallowed.
            case R.id.button_text_color:

                try {
                    FragmentActivity hostActivity = getActivity();
                    ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(hostActivity);
                    builder.setTitle("Choose color");

                    // The picker always opens at textColor; the picked-color callback does not
                    // update this field.
                    int initialColor = textColor;

                    builder.initialColor(initialColor);

                    ColorPickerView.WHEEL_TYPE style = ColorPickerView.WHEEL_TYPE.FLOWER;

                    builder.wheelType(style);
                    builder.density(12);
                    NoOpColorListener noOpListener = new NoOpColorListener();
                    builder.setOnColorChangedListener(noOpListener);
                    ColorPickedListener colorListener = new ColorPickedListener();

                    builder.setPositiveButton("ok", colorListener);

                    CancelClickListener noOpNegativeListener = new CancelClickListener();

                    builder.setNegativeButton("cancel", noOpNegativeListener);

                    builder.build().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Drops each cached typeface in the adapter and then the array itself before the superclass
     * teardown, so the fragment no longer holds references to them.
     */
    @Override
    public void onDestroy() {

        if (adapter != null) {
            if (adapter.typefaces != null) {
                int len = adapter.typefaces.length;
                for (int i = 0; i < len; i++) {
                    adapter.typefaces[i] = null;
                }
            }
            adapter.typefaces = null;
        }

        super.onDestroy();
    }

    public class CaptionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        /**
         * Empty text is shown in the preview as a single space, the same placeholder that
         * onCreateView and the OK check treat as "no text".
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            if (charSequence.toString().compareToIgnoreCase("") != 0) {
                previewText.setText(charSequence.toString());
            } else {
                previewText.setText(" ");
            }
            // The cursor is forced to the end after every change, so even an edit made mid-text
            // leaves the cursor at the end.
            editText.setSelection(editText.getText().length());
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Repeats the move to the end once the Editable has been updated.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Gives the picker's cancel button a listener that does nothing, so cancelling closes the
     * dialog and leaves the color unchanged.
     */
    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Applies the picked color to the preview, the edit box and the item's paint; the paint color
     * is what the host receives on OK.
     */
    public class ColorPickedListener implements ColorPickerClickListener {
        @Override
        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            previewText.setTextColor(selectedColor);
            editText.setTextColor(selectedColor);
            textItem.paint.setColor(selectedColor);
        }
    }

    /**
     * Live wheel movements are ignored, so nothing changes until the positive button is pressed.
     */
    public class NoOpColorListener implements OnColorChangedListener {
        @Override
        public void onColorChanged(int selectedColor) {
            // do nothing
        }
    }

    /**
     * Sets the chosen font on the preview and the item's paint; the edit box keeps its current
     * typeface.
     */
    public class FontItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The asset is loaded here for the preview and again below for the paint, through the
            // activity's assets.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontFiles[position]);
            Log.e("font", tf + " - ");
            if (tf != null) {
                previewText.setTypeface(tf);
            }

            // in case the font is not default font

            String name = fontFiles[position];

            Context context = activity;

            // Storing the asset name lets onCreateView reload the same font when this item is
            // edited again.
            textItem.fontPath = name;

            if (textItem.fontPath != null) {
                Typeface font = Typeface.createFromAsset(context.getAssets(), textItem.fontPath);

                if (font != null) {
                    textItem.paint.setTypeface(font);
                }
            }
        }


    }

    /**
     * Simulates a tap on the edit box after the keyboard has opened, then places the cursor at the
     * end of the text.
     */
    public class RestoreCursorTask implements Runnable {

        @Override
        public void run() {
            long time = SystemClock.uptimeMillis();

            // Down and up share one timestamp and sit at (0,0) in the view's coordinates, so
            // together they form an instant tap at its top-left corner.
            MotionEvent motionEventDown = MotionEvent.obtain(
                    time,
                    time,
                    MotionEvent.ACTION_DOWN,
                    0.0f,
                    0.0f,
                    0
            );

            MotionEvent motionEventUp = MotionEvent.obtain(
                    time,
                    time,
                    MotionEvent.ACTION_UP,
                    0.0f,
                    0.0f,
                    0
            );

            // Down must be dispatched before up for the pair to be handled as a tap.
            editText.dispatchTouchEvent(motionEventDown);
            editText.dispatchTouchEvent(motionEventUp);

            editText.setSelection(editText.getText().length());
        }
    }
}
