package adunits;

import android.app.Activity;

import adlisteners.AdListener;

/** Stand-in for the ad SDK's rewarded ad. */
public interface RewardedAdUnit extends AdUnit {
    boolean isLoaded();

    boolean show(Activity activity, AdListener listener);
}
