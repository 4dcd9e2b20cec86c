// Stand-in for AppCompat's AlertDialog (shortened names): only its Builder is used.
package b.a.k;

import android.content.Context;

public class g {

    // dialog builder: keeps the context and the params
    public static class a_2 {
        public AlertController.b_2 a;
        public Context context;

        public a_2(Context context) {
            this.context = context;
            a = new AlertController.b_2();
        }
    }
}
