package listener;

import android.app.Activity;

/** Stand-in for the ad SDK's listener told when a launch activity is ready for ads. */
public interface AdsListener {
    void onActivityReady(Activity activity);
}
