package adlisteners;

/** Stand-in for the ad SDK's listener of one shown ad. */
public interface AdListener {
    void onAdShown();

    void onAdClosed();
}
