package com.fenvaro.promotion.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

import adprovider.AdProvider;
import adsources.AdSource;
import app.ads.AdShowCallback;
import launch.OnReadyListener;
import listener.AdsListener;

/**
 * Stand-in for the maker's ad SDK helper: no ad network is reachable here, so it holds no ad
 * provider, loads nothing and answers every question with "no ad available". Consent is not
 * asked; the caller is told it is ready on the main thread.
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

    public void release() {
    }
}
