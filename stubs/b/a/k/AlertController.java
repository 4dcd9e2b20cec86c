// Stand-in for AppCompat's AlertController (shortened names): only its dialog params are used.
package b.a.k;

import android.content.DialogInterface;

public class AlertController {

    // dialog params: title, positive and negative buttons
    public static class b_2 {
        public CharSequence f;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
    }
}
