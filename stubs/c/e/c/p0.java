// Stand-in for the IronSource SDK's ad unit enum (p0): the units an init asks for.
package c.e.c;

public enum p0 {
    BANNER, INTERSTITIAL
}
