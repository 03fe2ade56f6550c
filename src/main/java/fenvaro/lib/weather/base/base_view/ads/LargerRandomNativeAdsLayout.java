/*
 * Native ad slot built on _BaseAdsView. createAds asks AdsHelper to load from the shared ad-source
 * list, starting at its first entry, and tags the request with id 307 and this view. destroyAds
 * releases the ad by the same id. Its callback drops both success and failure, so the view never
 * learns whether the load worked.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import adscallback.BannerAdListener;

import adsmodel.AdContainer;

public class LargerRandomNativeAdsLayout extends _BaseAdsView {
    private static final String TAG = LargerRandomNativeAdsLayout.class.getSimpleName();

    public LargerRandomNativeAdsLayout(Context context) {
        super(context);
        init();
    }

    public LargerRandomNativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LargerRandomNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LargerRandomNativeAdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Passed as the scenario argument of the native load; a subclass can override it.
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
            // Nothing is requested when adSources is empty; 307 must stay paired with the id in
            // destroyAds.
            helper.loadNativeAd(context, helper.adSources.listIterator(), this, 307, scenario, 0, 0, callback);
        }
    }

    @Override
    public void destroyAds() {
        // Must use 307, the id used in createAds, to address the ad loaded into this view.
        AdsHelper.getInstance(WeatherAppBase.instance).destroyNativeAd(this, 307);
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
