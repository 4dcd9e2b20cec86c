// Stand-in for the fragment library's FragmentActivity (shortened names): an AppCompatActivity
// whose i() gives the fragment manager.
package b.h.a;

import androidx.appcompat.app.AppCompatActivity;

public class e extends AppCompatActivity {

    // the fragment manager, wrapped
    public i i() {
        return new j(getSupportFragmentManager());
    }
}
