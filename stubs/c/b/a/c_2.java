// Stand-in for the colour-picker library's ColorPickerView (shortened names): a grid of
// colour cells from the renderer; a touch on a cell picks its colour and tells the listeners.
package c.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {

    public enum b_2 { FLOWER, CIRCLE }

    // colour-changed listeners
    public List<f> r = new ArrayList<>();
    public int selectedColor = Color.WHITE;
    public c.b.a.l.c_2 renderer = new c.b.a.l.c_2();
    public int density = 10;
    public int columns = 6;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context) {
        super(context);
    }

    public void setRenderer(c.b.a.l.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        requestLayout();
        invalidate();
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
            int color = renderer.a(n, density);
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
                int color = renderer.a(n, density);
                if (color != selectedColor) {
                    selectedColor = color;
                    for (f listener : r) {
                        listener.a(color);
                    }
                    invalidate();
                }
            }
        }
        return true;
    }
}
