// Stand-in for the IronSource SDK's banner size: only the 320x50 BANNER is used.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    public int width;
    public int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
