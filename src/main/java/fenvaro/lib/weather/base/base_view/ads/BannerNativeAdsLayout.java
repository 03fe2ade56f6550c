/*
 * Native ad slot whose createAds and destroyAds hooks are called through _BaseAdsView. Loading
 * takes a fresh iterator over the helper's shared list of ad sources, so each attempt starts from
 * the first source. It tags the request with the id 304, and destroyAds passes the same id. The
 * callback ignores both results, so this view keeps no record of whether an ad arrived.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import adscallback.BannerAdListener;

import adsmodel.AdContainer;

public class BannerNativeAdsLayout extends _BaseAdsView {
    private static final String TAG = BannerNativeAdsLayout.class.getSimpleName();

    public BannerNativeAdsLayout(Context context) {
        super(context);
        init();
    }

    public BannerNativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Sent as the scenario argument of loadNativeAd; subclasses can override it to give a
     * different value.
     */
    public String scenario() {
        return "";
    }

    @Override
    public void createAds() {
        AdsHelper helper = AdsHelper.Companion.getInstance(WeatherAppBase.instance);
        Context context = getContext();
        String scenario = scenario();
        LoadCallback callback = new LoadCallback();
        // nothing is loaded when no ad source is configured
        if (!helper.adSources.isEmpty()) {
            // The iterator lets the helper work through the sources in list order; 304 must stay
            // equal to the id in destroyAds, or the destroy call will not address this load.
            helper.loadNativeAd(context, helper.adSources.listIterator(), this, 304, scenario, 0, 0, callback);
        }
    }

    @Override
    public void destroyAds() {
        // Uses the same 304 id as createAds, with this view as the container.
        AdsHelper.getInstance(WeatherAppBase.instance).destroyNativeAd(this, 304);
    }

    @SuppressWarnings("all")
    public static final class LoadCallback implements BannerAdListener<AdContainer> {
        @Override
        public void onAdLoaded(AdContainer container) {
        }

        @Override
        public void onAdFailed(String error) {
        }
    }

}
