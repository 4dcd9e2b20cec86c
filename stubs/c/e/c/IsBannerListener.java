// Stand-in for the IronSource SDK's banner listener (the name is ours): the answers to a banner
// load.
package c.e.c;

public interface IsBannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(String error);
}
