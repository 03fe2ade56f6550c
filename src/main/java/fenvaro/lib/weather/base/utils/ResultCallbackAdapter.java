package fenvaro.lib.weather.base.utils;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.ads.RewardAdListener;

import app.reward.Unit;

public final class ResultCallbackAdapter implements RewardAdListener {
    public final PromotionFunctionManager.RewardHandler.ResultCallback callback;

    public ResultCallbackAdapter(PromotionFunctionManager.RewardHandler.Session.SessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // A successful result is expected to be a Unit; any other type throws ClassCastException.
        Unit unit = (Unit) o;
        ((PromotionFunctionManager.RewardHandler.Session.SessionCallback) callback).onResult(unit);
    }

    @Override
    public void onFailure(String s) {
        WeatherAppBase app = PromotionFunctionManager.application;
        ((PromotionFunctionManager.RewardHandler.Session.SessionCallback) callback).onResult(null);
    }
}
