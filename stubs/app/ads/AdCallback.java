package app.ads;

/** Stand-in for the ad SDK's callback of one interstitial. */
public interface AdCallback {
    void onAdShown();

    void onAdClosed();
}
