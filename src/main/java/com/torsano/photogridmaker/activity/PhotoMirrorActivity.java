/*
 * Shows a mirrored version of one picture. onCreate decodes the static selectedImageUri through
 * the content resolver, and mirror builds a new bitmap from the picture's left half and that half
 * flipped. The result is kept in mirrorBitmap for Mirror_Save, which passes it to
 * CollageActivity.savePicture. A picture that fails to load, or is under 2 px wide, sends the user
 * straight back with a toast.
 */
package com.torsano.photogridmaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torsano.photogridmaker.R;
import com.torsano.photogridmaker.collage.CollageActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The picture picked from the home menu, its left half beside that half's reflection. Back opens
 * MultiAppActivity again, as the share and album screens do.
 */
public class PhotoMirrorActivity extends AppCompatActivity {
    // Set by MultiAppActivity from the picker's result.
    public static Uri selectedImageUri;

    public ImageView mirrorImage;
    public Bitmap mirrorBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        mirrorImage = (ImageView) findViewById(R.id.mirror_image);

        Bitmap picture = null;
        try {
            // A missing URI throws FileNotFoundException, which is an IOException. A null URI
            // throws a RuntimeException. Both land in the catch with picture still null, as does a
            // stream that decodes to nothing.
            InputStream in = getContentResolver().openInputStream(selectedImageUri);
            picture = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // A width of 1 would give half = 0, and createBitmap rejects a zero width, so such
        // pictures are refused along with failed decodes.
        if (picture == null || picture.getWidth() < 2) {
            Toast.makeText(getApplicationContext(), "Cannot read the selected image", Toast.LENGTH_SHORT).show();
            // onBackPressed starts the home menu and finishes; the return stops onCreate before
            // mirror is reached with an unusable picture.
            onBackPressed();
            return;
        }
        mirrorBitmap = mirror(picture);
        mirrorImage.setImageBitmap(mirrorBitmap);
    }

    // The left half, then the same half flipped on its right.
    public static Bitmap mirror(Bitmap picture) {
        // Integer division drops an odd last column: a 1001 px wide picture gives half = 500 and a
        // 1000 px wide result.
        int half = picture.getWidth() / 2;
        Bitmap left = Bitmap.createBitmap(picture, 0, 0, half, picture.getHeight());
        Matrix flip = new Matrix();
        flip.preScale(-1, 1);
        // preScale(-1, 1) flips horizontally, and createBitmap moves the flipped pixels back to
        // start at x 0, so right is also half wide.
        Bitmap right = Bitmap.createBitmap(left, 0, 0, half, left.getHeight(), flip, false);
        // The output is exactly two halves wide. left is drawn at x 0 and its mirror at x half, so
        // they meet at the centre with no gap.
        Bitmap result = Bitmap.createBitmap(half * 2, left.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, half, 0, null);
        return result;
    }

    public void Mirror_Save(View view) {
        CollageActivity.savePicture(this, mirrorBitmap);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, MultiAppActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
