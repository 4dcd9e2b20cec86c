// Stand-in for the fragment library's FragmentManager implementation (shortened names): wraps
// the androidx FragmentManager.
package b.h.a;

import androidx.fragment.app.FragmentManager;

public class j extends i {
    public FragmentManager manager;

    public j(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public d b(String tag) {
        return (d) manager.findFragmentByTag(tag);
    }
}
