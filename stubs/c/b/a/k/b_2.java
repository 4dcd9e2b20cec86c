// Stand-in for the colour-picker library's positive-button listener (shortened names): hands the
// picked colour to the app's listener.
package c.b.a.k;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    public c_2 builder;
    public a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c_4.selectedColor;
        listener.a(dialog, color, new Integer[]{color});
    }
}
