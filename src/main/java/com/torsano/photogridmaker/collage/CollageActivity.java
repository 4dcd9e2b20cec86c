/*
 * Builds the collage screen. onCreate decodes each id in photo_id_list, bounded by PHOTO_SIZE,
 * into collageView.photos. It then fills a horizontal RecyclerView with BackgroundAdapter, whose
 * taps set the shared background and call collageView.applyBackground. Collage_Text opens a
 * FontFragment under a fixed tag, with this activity as its listener, and onFontSelected adds the
 * chosen TextItem and removes that fragment. Collage_Save renders the view into a bitmap and hands
 * it to savePicture.
 */
package com.torsano.photogridmaker.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.adapter.BackgroundAdapter;
import app.collage.editor.common.TextItem;
import app.collage.editor.font.FontFragment;

import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.activity.ShareActivity;

import common.image.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picked photos as one collage, with a background picker, text and save. GalleryFragment
 * starts it with photo_id_list, photo_orientation_list, is_scrap_book and is_shape.
 */
public class CollageActivity extends AppCompatActivity implements FontFragment.FontSelectListener {
    public static final String FONT_FRAGMENT_TAG = "fontFragment";
    /**
     * This is the longest-side bound for BitmapUtils.getPhoto. Sampling goes by powers of two, so
     * a 4000 px photo is decoded at sample 4 to 1000 px, since 2000 would still exceed 1024.
     */
    public static final int PHOTO_SIZE = 1024;

    public CollageView collageView;
    public RecyclerView backgroundRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        collageView = (CollageView) findViewById(R.id.collage_view);
        // Read here because onDraw picks tilted framed prints or plain inset cells from this flag.
        collageView.scrapBook = getIntent().getBooleanExtra("is_scrap_book", false);

        long[] ids = getIntent().getLongArrayExtra("photo_id_list");
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        // A missing id array skips the loop entirely. orientations is indexed with the same i, so
        // it must be at least as long as ids.
        for (int i = 0; ids != null && i < ids.length; i++) {
            Bitmap photo = BitmapUtils.getPhoto(this, ids[i], orientations[i], PHOTO_SIZE);
            // Photos that cannot be read are skipped, so the view may hold fewer photos than ids
            // passed, which changes the grid size.
            if (photo != null) {
                collageView.photos.add(photo);
            }
        }

        backgroundRecycler = (RecyclerView) findViewById(R.id.collage_background_recyclerview);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(new BackgroundAdapter(this));
    }

    public void Collage_Text(View view) {
        FontFragment fontFragment = new FontFragment();
        fontFragment.listener = this;
        // onFontSelected below is reached only through this field.
        getSupportFragmentManager().beginTransaction().add(R.id.collage_font_container, fontFragment, FONT_FRAGMENT_TAG).commit();
    }

    @Override
    public void onFontSelected(TextItem textItem) {
        collageView.textItems.add(textItem);
        collageView.invalidate();
        // The tag given in Collage_Text is how the fragment is found again for removal.
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(FONT_FRAGMENT_TAG)).commit();
    }

    public void Collage_Save(View view) {
        // Drawing the view into a bitmap of its laid-out size captures the background, photos and
        // texts just as they appear on screen.
        Bitmap bitmap = Bitmap.createBitmap(collageView.getWidth(), collageView.getHeight(), Bitmap.Config.ARGB_8888);
        collageView.draw(new Canvas(bitmap));
        savePicture(this, bitmap);
    }

    /**
     * Writes the picture as a JPEG into DCIM/Photo Grid, tells the media scanner, and opens
     * ShareActivity with its path. The mirror screen saves through here too.
     */
    public static void savePicture(Activity activity, Bitmap bitmap) {
        // Targets the public DCIM folder's Photo Grid subfolder. mkdirs creates it when absent;
        // its false result when the folder already exists is ignored.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        folder.mkdirs();
        // A millisecond timestamp keeps file names distinct between saves.
        File file = new File(folder, "PhotoGrid_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses quality 95 of 100. JPEG has no alpha channel, so transparent areas are
            // flattened. try-with-resources closes the stream whether or not the write succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(activity, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            // Returning here skips the media scan and the share screen when the file could not be
            // written.
            return;
        }
        // The broadcast asks the media scanner to index the new file so that gallery apps list it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Intent intent = new Intent(activity, ShareActivity.class);
        // ShareActivity receives the absolute file path under the imagePath key.
        intent.putExtra("imagePath", file.getAbsolutePath());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
