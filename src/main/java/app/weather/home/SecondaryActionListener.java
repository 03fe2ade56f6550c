/*
 * Click handler that creates the widgets scene with argument 0 and adds it to the host activity's
 * fragment queue; fast repeat clicks are dropped by ClickGuard.
 */
package app.weather.home;

import android.view.View;

import app.util2.ClickGuard;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public final class SecondaryActionListener implements View.OnClickListener {
    public final MainFragment host;

    public SecondaryActionListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        int ignored = MainFragment.DEFAULT_INDEX;
        WeatherActivityBase activity = host.activity;
        activity.enqueueFragment(
                activity.createWidgetsFragment(0));
    }
}
