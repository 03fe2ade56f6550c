package ads;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import launch.OnReadyListener;
import listener.AdsListener;

/**
 * Callback of the launch activity's consent request: once ads may load, it tells the SDK's
 * listeners, loads the interstitial and starts the splash countdown. kind tells callers apart.
 */
public final class MultiCallback implements OnReadyListener {
    public final Object target;

    public final int kind;

    public MultiCallback(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }

    @Override // launch.OnReadyListener
    public void onReady() {
        // Used only when target is an AbstractLaunchActivity; listeners hear about readiness
        // before the interstitial is shown and the countdown starts.
        Object obj = this.target;
        AbstractLaunchActivity activity = (AbstractLaunchActivity) obj;
        Application application = ((Activity) activity).getApplication();
        AdsHelper helper = AdsHelper.Companion.getInstance(application);
        for (AdsListener adsListener : (ArrayList<AdsListener>) helper.listeners) {
            adsListener.onActivityReady(activity);
        }
        activity.showInterstitial();
        activity.startCountdown(activity.splashDuration);
        // Set after the countdown starts, so anything reading timedLaunch sees the timer already
        // running.
        activity.timedLaunch = true;
    }
}
