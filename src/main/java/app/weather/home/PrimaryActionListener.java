/*
 * Click handler that opens the management scene through the host activity's enqueueFragment, not
 * enqueueWithPromotion, unless ClickGuard.isFastClick() reports a fast click.
 */
package app.weather.home;

import android.view.View;

import app.util2.ClickGuard;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public final class PrimaryActionListener implements View.OnClickListener {
    public final MainFragment host;

    public PrimaryActionListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        int ignored = MainFragment.DEFAULT_INDEX;
        WeatherActivityBase activity = host.activity;
        activity.enqueueFragment(
                activity.createManagementFragment());
    }
}
