/*
 * Click handler that looks up the weather data of the pager's current page and opens a share
 * action for it, unless ClickGuard.isFastClick() reports a fast click.
 */
package app.weather.home;

import android.view.View;

import app.onboarding.ShareAction;
import app.util2.ClickGuard;
import app.weather2.WeatherData;

public final class CurrentItemActionListener implements View.OnClickListener {
    public final MainFragment host;

    public CurrentItemActionListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        WeatherData data = host.getCityAt(host.viewPager.getCurrentItem());
        // No share action is shown when the current page has no city data.
        if (data != null) {
            new ShareAction(host.activity, data).show();
        }
    }
}
