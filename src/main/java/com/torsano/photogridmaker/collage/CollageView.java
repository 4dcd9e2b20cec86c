/*
 * Custom View whose onDraw paints three layers in order: the stretched background bitmap or light
 * gray, then the photos, then each TextItem at its position. CollageActivity fills photos,
 * textItems and scrapBook directly and calls invalidate or applyBackground to redraw. The view
 * also reads FontHolder.mode at draw time.
 */
package com.torsano.photogridmaker.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.collage.core.util.FontHolder;
import app.collage.editor.common.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the collage: the background, the photos in a grid of ceil(sqrt(n)) columns (as turned
 * prints in a white frame for a scrapbook, filling the view in the editor), then the texts.
 */
public class CollageView extends View {
    public List<Bitmap> photos = new ArrayList<>();
    public List<TextItem> textItems = new ArrayList<>();
    public boolean scrapBook = false;
    public Bitmap background;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Takes FontHolder.backgroundBitmap as the background and redraws.
    public void applyBackground(int index, boolean animate) {
        // The bitmap comes from the shared FontHolder field at call time, so that field must be
        // set before this call, as the background tap handler does.
        background = FontHolder.backgroundBitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), paint);
        } else {
            canvas.drawColor(Color.LTGRAY);
        }

        int count = photos.size();
        // In editor mode a single photo is stretched over the whole view, with no grid, inset or
        // frame.
        if (FontHolder.mode == 2 && count == 1) {
            canvas.drawBitmap(photos.get(0), null, new Rect(0, 0, width, height), paint);
        } else if (count > 0) {
            // For example, 5 photos give columns = ceil(2.236) = 3 and rows = (5 + 2) / 3 = 2, so
            // each cell is a third of the width and half the height.
            int columns = (int) Math.ceil(Math.sqrt(count));
            int rows = (count + columns - 1) / columns;
            float cellWidth = (float) width / columns;
            float cellHeight = (float) height / rows;
            for (int i = 0; i < count; i++) {
                // Photos are placed row by row: index 4 with 3 columns sits at column 1, row 1.
                float left = (i % columns) * cellWidth;
                float top = (i / columns) * cellHeight;
                RectF cell = new RectF(left, top, left + cellWidth, top + cellHeight);
                if (scrapBook) {
                    // Tilts alternate by index parity: even indexes turn -6 degrees and odd ones
                    // +6.
                    drawPrint(canvas, photos.get(i), cell, i % 2 == 0 ? -6 : 6);
                } else {
                    // A 4 px inset on each side leaves an 8 px gap between neighbours. The photo
                    // is stretched to the cell without keeping its shape.
                    cell.inset(4, 4);
                    canvas.drawBitmap(photos.get(i), null, cell, paint);
                }
            }
        }

        for (TextItem item : textItems) {
            // yPos is the text baseline, not the top of the text.
            canvas.drawText(item.text, item.xPos, item.yPos, item.paint);
        }
    }

    // A photo as a slightly turned print with a white frame.
    public void drawPrint(Canvas canvas, Bitmap photo, RectF cell, float degrees) {
        // save and restore confine the rotation to this one print, so later cells and the texts
        // stay upright.
        canvas.save();
        canvas.rotate(degrees, cell.centerX(), cell.centerY());
        RectF frame = new RectF(cell);
        // The frame covers 80% of the cell in each direction, and the photo covers 88% of the
        // frame. A 100 x 100 cell gives an 80 x 80 white frame around a 70.4 x 70.4 photo.
        frame.inset(cell.width() * 0.1f, cell.height() * 0.1f);
        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        canvas.drawRect(frame, framePaint);
        frame.inset(frame.width() * 0.06f, frame.height() * 0.06f);
        canvas.drawBitmap(photo, null, frame, paint);
        canvas.restore();
    }
}
