/*
 * Adapts reward-ad results to a ResultCallback: success casts its payload to LoadResult and
 * forwards it, while failure forwards null, so the callback receives null whenever loading fails.
 */
package fenvaro.lib.weather.base.utils;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.ads.RewardAdListener;

import loader.LoadResult;

public final class ResultCallbackAdapter implements RewardAdListener {
    public final PromotionFunctionManager.PromotionHolder.ResultCallback callback;

    public ResultCallbackAdapter(PromotionFunctionManager.PromotionHolder.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        callback.onResult((LoadResult) o);
    }

    @Override
    public void onFailure(String s) {
        WeatherAppBase app = PromotionFunctionManager.appInstance;
        callback.onResult(null);
    }
}
