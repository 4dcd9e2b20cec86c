// Stand-in for the colour-picker library's colour-wheel renderer (shortened names): gives the
// colour of each cell, hues going round the wheel.
package c.b.a.l;

import android.graphics.Color;

public class c_2 {

    public c_2() {
    }

    // opaque colour for cell index of count
    public int a(int index, int count) {
        return Color.HSVToColor(new float[]{360f * index / count, 1f, 1f});
    }
}
