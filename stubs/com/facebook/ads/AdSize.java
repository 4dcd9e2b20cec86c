// Stand-in for the Facebook Audience Network SDK's AdSize: only the 50-high banner size is used.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
