package ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import android.app.Activity;
import android.app.Application;

import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import adcallback.BannerAdListener;
import adcallback.RewardListener;
import admob.AdViewWrapper;
import image.ImageLoader;
import launch.OnReadyListener;
import listener.AdsListener;
import loader.BitmapLoader;

/**
 * One callback object serving several unrelated listener interfaces; target is cast to whatever
 * type the invoked method expects, and kind picks the branch where one method serves several
 * targets. A wrong target for the method called fails with ClassCastException.
 */
public final class MultiCallback implements NativeAd.OnNativeAdLoadedListener, OnUserEarnedRewardListener, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation, OnReadyListener, ImageLoader.BitmapCallback, BitmapLoader.ExtraCallback {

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

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // Kind 11 holds the view weakly so a pending load does not keep it alive; any other kind
        // expects an ImageLoader.ImageHolder.
        switch (this.kind) {
            case 11:
                WeakReference<? extends ImageView> weakRef = (WeakReference) this.target;
                // A null bitmap or a collected view leaves the image unchanged.
                if (bitmap != null && weakRef.get() != null) {
                    ((ImageView) weakRef.get()).setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                ImageLoader.ImageHolder holder = (ImageLoader.ImageHolder) this.target;
                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd it) {
        // A null target just drops the loaded ad.
        BannerAdListener bannerAdListener = (BannerAdListener) this.target;
        if (bannerAdListener != null) {
            bannerAdListener.onAdLoaded(new AdViewWrapper(it));
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem it) {
        RewardListener rewardListener = (RewardListener) this.target;
        if (rewardListener != null) {
            // The listener must be a RewardHolder whose callback is a
            // DatasourceRewardedAdCallback; rewarded is set before settings are applied.
            PromotionFunctionManager.RewardedAd.LoadCallback.RewardHolder holder = (PromotionFunctionManager.RewardedAd.LoadCallback.RewardHolder) rewardListener;
            holder.rewarded = true;
            ((DatasourceSettingsItem.DatasourceRewardedAdCallback) holder.callback).this$0.applySettings();
        }
    }

    @Override
    public Object execute() {
        // Kinds 2, 3 and 4 pick a store or uploader step; every other kind is treated as a
        // WorkInitializer.
        switch (this.kind) {
            case 2:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 3:
                return ((EventStore) this.target).cleanUp();
            case 4:
                return Uploader.i((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public Object then(Task source) {
        // Kind 7 expects a SessionReportingCoordinator; any other kind expects a CountDownLatch.
        switch (this.kind) {
            case 7:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, source);
            default:
                return Utils.c((CountDownLatch) this.target, source);
        }
    }
}
