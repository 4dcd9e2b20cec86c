// Stand-in for the colour-picker library's OnColorChangedListener.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
