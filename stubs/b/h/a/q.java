// Stand-in for the fragment library's FragmentTransaction (shortened names).
package b.h.a;

public abstract class q {

    // hide
    public abstract q d(d f);

    // remove
    public abstract q e(d f);

    // commit
    public abstract int c();

    // commit allowing state loss
    public abstract int b();
}
