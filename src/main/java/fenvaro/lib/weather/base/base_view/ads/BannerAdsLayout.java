/*
 * Banner ad slot whose createAds and destroyAds hooks are invoked through _BaseAdsView, which
 * decides when ads may be created. Loading and destroying both go through the AdsHelper instance
 * obtained for the application object, with this view passed as the container. The load callback
 * ignores both outcomes, so a loaded or failed banner changes no state here.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import fenvaro.lib.weather.base.WeatherAppBase;

import adscallback.AdsLoadCallback;

import adsmodel.AdContainer;

public class BannerAdsLayout extends _BaseAdsView {
    private static final String TAG = BannerAdsLayout.class.getSimpleName();

    public BannerAdsLayout(Context context) {
        super(context);
        init();
    }

    public BannerAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerAdsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Passed unchanged as the scenario argument of the load call; it is public so that a subclass
     * can override it and tag its requests.
     */
    public String scenario() {
        return "";
    }

    @Override
    public void createAds() {
        // A new callback object is created for each load, and nothing keeps a reference to it.
        AdsHelper.Companion.getInstance(WeatherAppBase.instance).loadBannerAd(getContext(), this, scenario(), -1, new LoadCallback());
    }

    @Override
    public void destroyAds() {
        // This view is passed again, so the helper can find the banner it placed in this
        // container.
        AdsHelper.Companion.getInstance(WeatherAppBase.instance).destroyBannerAd(this, 200);
    }

    @SuppressWarnings("all")
    public static final class LoadCallback implements AdsLoadCallback<AdContainer> {
        @Override
        public void onAdLoaded(AdContainer container) {
        }

        @Override
        public void onAdFailed(String error) {
        }
    }

}
