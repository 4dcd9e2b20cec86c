// Stand-in for the colour-picker library's ColorPickerDialogBuilder (shortened names): builds an
// AlertDialog holding the picker view.
package c.b.a.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import b.a.k.AlertController;
import b.a.k.g;

public class c_2 {
    // dialog builder; its params hold title and buttons
    public g.a_2 a_5;
    // initial colours; n[0] is the one shown selected
    public Integer[] n = new Integer[5];
    // the picker view
    public c.b.a.c_2 c_4;

    public c_2(Context context) {
        a_5 = new g.a_2(context);
        c_4 = new c.b.a.c_2(context);
    }

    public AlertDialog a() {
        if (n[0] != null) {
            c_4.selectedColor = n[0];
        }
        AlertController.b_2 p = a_5.a;
        return new AlertDialog.Builder(a_5.context)
                .setTitle(p.f)
                .setView(c_4)
                .setPositiveButton(p.i, p.j)
                .setNegativeButton(p.k, p.l)
                .create();
    }
}
