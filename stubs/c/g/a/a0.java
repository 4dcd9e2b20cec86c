// Stand-in for Picasso's Stats (shortened names): only holds the cache; Picasso keeps its own
// stats.
package c.g.a;

public class a0 {
    public m cache;

    public a0(m cache) {
        this.cache = cache;
    }
}
