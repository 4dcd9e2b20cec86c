// Stand-in for the colour-picker library's OnColorChangedListener (shortened names).
package c.b.a;

public interface f {
    void a(int selectedColor);
}
