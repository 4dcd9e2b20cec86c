// Stand-in for the IronSource SDK's banner size (x): only the 320x50 banner (b) is used.
package c.e.c;

public class x {
    public static final x b = new x(320, 50);

    public int width;
    public int height;

    public x(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
