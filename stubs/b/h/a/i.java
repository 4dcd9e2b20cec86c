// Stand-in for the fragment library's FragmentManager (shortened names).
package b.h.a;

public abstract class i {

    // finds a fragment by its tag, or null
    public abstract d b(String tag);
}
