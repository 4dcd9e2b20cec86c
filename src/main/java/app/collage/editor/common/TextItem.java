package app.collage.editor.common;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

/**
 * A text placed on the collage: what it says, where, and the paint (size, colour, font) it is
 * drawn with. " " stands for no text yet.
 */
public class TextItem implements Serializable {
    public Paint paint;
    public float xPos;
    public float yPos;
    public String text = " ";
    // asset name of the chosen font; null keeps the default font
    public String fontPath;

    public TextItem(float textSize) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
    }
}
