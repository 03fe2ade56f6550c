package app.ads;

/** Stand-in for the ad SDK's listener of a rewarded-ad load. */
public interface RewardAdListener {
    void onSuccess(Object result);

    void onFailure(String message);
}
