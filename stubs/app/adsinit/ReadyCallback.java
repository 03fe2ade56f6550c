package app.adsinit;

/** Stand-in for the ad SDK's callback when its initialisation is done. */
public interface ReadyCallback {
    void onInitialized();
}
