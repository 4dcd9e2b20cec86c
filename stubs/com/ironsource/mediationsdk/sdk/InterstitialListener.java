// Stand-in for the IronSource SDK's InterstitialListener: the answers to an interstitial load and
// show.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdClosed();
}
