/*
 * Opens the gift screen from the host fragment's activity when the view is tapped. Taps that
 * ClickGuard reports as coming too quickly after a previous one are ignored.
 */
package app.weather.home;

import android.content.Intent;
import android.view.View;

import android.app.Activity;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import app.util2.ClickGuard;

public final class GiftClickListener implements View.OnClickListener {
    public final MainFragment host;

    public GiftClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        MainFragment mainFragment = this.host;
        int defaultIndex = MainFragment.DEFAULT_INDEX;
        Activity shadowActivity = mainFragment.activity;
        WeatherAppBase weatherApp = PromotionFunctionManager.appInstance;
        // The intent is started through the host's activity field, so that field must be set when
        // the click arrives.
        shadowActivity.startActivity(new Intent(shadowActivity, GiftWithGameActivity.class));
    }
}
