/*
 * Native ad slot driven by _BaseAdsView's creation hooks. Each load asks AdsHelper to try the
 * shared ad-source list from the start, tagged with id 302 and this view as the container.
 * destroyAds releases the native ad under that same id. Load results reach only an empty callback,
 * so no state here follows whether an ad is showing.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import adscallback.BannerAdListener;

import adsmodel.AdContainer;

public class LargerNativeAdsLayout extends _BaseAdsView {
    private static final String TAG = LargerNativeAdsLayout.class.getSimpleName();

    public LargerNativeAdsLayout(Context context) {
        super(context);
        init();
    }

    public LargerNativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LargerNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LargerNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Forwarded as the scenario argument of loadNativeAd; public so a subclass can supply another
     * value.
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
            // listIterator() returns a new cursor at the head of the list for each load; 302 must
            // match the id in destroyAds.
            helper.loadNativeAd(context, helper.adSources.listIterator(), this, 302, scenario, 0, 0, callback);
        }
    }

    @Override
    public void destroyAds() {
        // Same 302 id and container as the load, so the helper can find what it placed here.
        AdsHelper.getInstance(WeatherAppBase.instance).destroyNativeAd(this, 302);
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
