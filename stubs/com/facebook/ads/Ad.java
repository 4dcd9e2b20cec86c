// Stand-in for the Facebook Audience Network SDK's Ad: the common type of every ad, handed back to
// the listeners.
package com.facebook.ads;

public interface Ad {
}
