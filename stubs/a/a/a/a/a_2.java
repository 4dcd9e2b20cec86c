// Stand-in for the IronSource SDK's static entry class (a_2): init and pause/resume do nothing,
// banner and interstitial loads answer later on the main looper, with no network.
package a.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.e.c.IsInterstitialListener;
import c.e.c.p0;
import c.e.c.s0;
import c.e.c.x;

public class a_2 {
    // null: every load succeeds; set by a test: every load fails with it.
    public static String testError;

    public static IsInterstitialListener interstitialListener;
    public static boolean interstitialReady;

    // integration check
    public static void z1(Activity activity) {
    }

    // init
    public static void x0(Activity activity, String appKey, p0... units) {
    }

    // creates a banner
    public static s0 z(Activity activity, x size) {
        return new s0(activity, size);
    }

    // loads a banner
    public static void M0(final s0 banner) {
        final String error = testError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    banner.listener.onBannerAdLoaded();
                } else {
                    banner.listener.onBannerAdLoadFailed(error);
                }
            }
        });
    }

    // sets the interstitial listener
    public static void l1(IsInterstitialListener listener) {
        interstitialListener = listener;
    }

    // loads the interstitial
    public static void O0() {
        final String error = testError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    // ready before the answer, so the listener may show it at once
                    interstitialReady = true;
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(error);
                }
            }
        });
    }

    // is the interstitial ready
    public static boolean F0() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    // pause
    public static void X0(Activity activity) {
    }

    // resume
    public static void Z0(Activity activity) {
    }
}
