/*
 * Ad callback for an interstitial: it logs an analytics event when the ad shows, and when the ad
 * closes it continues the settings flow by jumping to the main fragment through the holder it was
 * given.
 */
package fenvaro.lib.weather.base.utils;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsHolder;

import app.ads.AdCallback;

//接收广告播放结果
public final class InterstitialAdListener implements AdCallback {
    public final PromotionFunctionManager.PromotionHandle owner;

    public InterstitialAdListener(DatasourceSettingsHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShown() {
        WeatherAppBase.AnalyticsLogger.logEvent("AdsAnalyze", "InterstitialAds", "Showed");
    }

    @Override
    public void onAdClosed() {
        if (owner != null) {
            //继续
            DatasourceSettingsHolder holder = (DatasourceSettingsHolder) owner;
            holder.item.settingsItem.jumpMainFragment();
        }
    }
}
