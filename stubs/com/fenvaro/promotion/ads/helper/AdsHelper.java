package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.ListIterator;

import adprovider.AdProvider;
import adscallback.AdsLoadCallback;
import adsmodel.AdContainer;
import adsources.AdSource;
import app.ads.AdShowCallback;
import app.ads.RewardAdListener;
import launch.OnReadyListener;
import listener.AdsListener;

/**
 * Stand-in for the maker's ad SDK helper: no ad network is reachable here, so it holds no ad
 * provider and one ad source that never fills, loads nothing and answers every question with "no
 * ad available". Consent is not asked; the caller is told it is ready on the main thread.
 */
public final class AdsHelper {
    public static final Companion Companion = new Companion();
    private static AdsHelper instance;

    public final ArrayList<AdProvider> adProviders = new ArrayList<>();
    public final ArrayList<AdsListener> listeners = new ArrayList<>();
    public final ArrayList<AdSource> adSources = new ArrayList<>();
    public ViewGroup adContainer;
    public boolean skipAppOpenAd = false;

    public static final class Companion {
        public AdsHelper getInstance(Context context) {
            return AdsHelper.getInstance(context);
        }
    }

    private AdsHelper() {
        // The one ad source is the ad network, which can't be reached: it never has an ad.
        adSources.add(format -> null);
    }

    public static synchronized AdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdsHelper();
        }
        return instance;
    }

    public static AdsHelper get(Context context) {
        return getInstance(context);
    }

    public static void requestConsent(Activity activity, OnReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onReady);
    }

    public static void loadInterstitial(AdsHelper helper, Activity activity) {
    }

    public static void loadAppOpenAd(AdsHelper helper) {
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public boolean canShowAppOpenAd(Activity activity) {
        return false;
    }

    public boolean hasAppOpenAd(Activity activity) {
        return false;
    }

    public void showAppOpenAd(Activity activity, AdShowCallback callback) {
        if (callback != null) {
            callback.onShowFailed("no ad available");
        }
    }

    public boolean showInterstitial(Activity activity, String placement, Object listener) {
        return false;
    }

    public boolean showInterstitialNow(Activity activity, String placement, Object listener) {
        return false;
    }

    /** Asks each source for a rewarded ad; none fills, so the listener hears of the failure. */
    public void loadRewardedAd(Context context, ListIterator<AdSource> sources, int timeoutMillis, RewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure("no ad available"));
    }

    public void release() {
    }

    public void loadBannerAd(Context context, ViewGroup container, String scenario, int key, AdsLoadCallback<AdContainer> callback) {
        callback.onAdFailed("no ad available");
    }

    public void loadBannerAdFromSources(Context context, ListIterator<AdSource> sources, ViewGroup container, int key,
                                        String scenario, int width, int height, int closePadding, AdsLoadCallback<AdContainer> callback) {
        callback.onAdFailed("no ad available");
    }

    public void destroyBannerAd(ViewGroup container, int key) {
    }
}
