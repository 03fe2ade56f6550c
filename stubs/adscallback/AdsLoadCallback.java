package adscallback;

/** Stand-in for the ad SDK's callback of one ad load. */
public interface AdsLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailed(String error);
}
