/*
 * Forwards taps on the search action button to the activity's onActionButtonClick. Taps that
 * ClickGuard reports as too fast are dropped, so a quick double tap runs the action only once.
 */
package app.onboarding;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.util2.ClickGuard;
import app.weather2.CityNode;

public final class CitySearchClickListener implements View.OnClickListener {

    public final CitySearchActivityBase activity;

    public CitySearchClickListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        CityNode rootNode = CitySearchActivityBase.rootNode;
        this.activity.onActionButtonClick();
    }
}
