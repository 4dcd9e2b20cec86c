// Stand-in for the IronSource SDK's interstitial listener (the name is ours): the answers to an
// interstitial load and show.
package c.e.c;

public interface IsInterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(String error);

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdClosed();
}
