// Stand-in for AppCompat's AppCompatActivity (shortened names): the base of the app's activities.
package b.a.k;

public class h extends b.h.a.e {
}
