package app.ads;

/** Stand-in for the ad SDK's callback of one full-screen ad being shown. */
public interface AdShowCallback {
    void onShown();

    void onDismissed();

    void onShowFailed(String message);
}
