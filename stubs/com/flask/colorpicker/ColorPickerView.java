// Stand-in for the colour-picker library's ColorPickerView: a grid of colour cells, hues going
// round the wheel whatever its type; a touch on a cell picks its colour and tells the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which draws a colour wheel, this stub lays out density cells in six columns,
 * each a hue at full saturation and brightness. A touch on a cell sets selectedColor, then calls
 * every listener and redraws, but only when the colour actually changes.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public List<OnColorChangedListener> listeners = new ArrayList<>();
    public int selectedColor = Color.WHITE;
    public int density = 10;
    public int columns = 6;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        requestLayout();
        invalidate();
    }

    // opaque colour of cell index
    public int colorAt(int index) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }

    public int rows() {
        return (density + columns - 1) / columns;
    }

    // side of one cell in pixels
    public float cellSize() {
        return Math.min((float) getWidth() / columns, (float) getHeight() / rows());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = (int) (48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(cell * columns, widthMeasureSpec);
        int height = resolveSize(width / columns * rows(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        float radius = cell * 0.4f;
        for (int n = 0; n < density; n++) {
            float cx = (n % columns + 0.5f) * cell;
            float cy = (n / columns + 0.5f) * cell;
            int color = colorAt(n);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius, paint);
            // the selected cell gets a ring
            if (color == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cell * 0.06f);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(cx, cy, cell * 0.47f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float cell = cellSize();
            int col = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            int n = row * columns + col;
            if (cell > 0 && col >= 0 && col < columns && row >= 0 && n < density) {
                int color = colorAt(n);
                if (color != selectedColor) {
                    selectedColor = color;
                    for (OnColorChangedListener listener : listeners) {
                        listener.onColorChanged(color);
                    }
                    invalidate();
                }
            }
        }
        return true;
    }
}
