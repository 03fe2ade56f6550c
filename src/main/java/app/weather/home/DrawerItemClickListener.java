/*
 * Click handler that opens the detail scene for the city on the pager's current page, queued
 * through the activity's enqueueWithPromotion.
 */
package app.weather.home;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util2.ClickGuard;
import app.weather2.WeatherData;

public final class DrawerItemClickListener implements View.OnClickListener {
    public final MainFragment host;

    public DrawerItemClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        // Clicks are ignored while the start drawer is open.
        if (((DrawerLayout) host.mainBinding.drawerLayout).isDrawerOpen(GravityCompat.START)) return;
        WeatherData data = host.getCityAt(host.viewPager.getCurrentItem());
        if (data != null) {
            host.activity.enqueueWithPromotion(
                    host.activity.createDetailFragment(data.cityData.cityId));
        }
    }
}
