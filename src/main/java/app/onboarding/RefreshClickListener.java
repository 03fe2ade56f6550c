/*
 * Asks the hosting activity for a fresh location when the refresh control is tapped, ignoring taps
 * that ClickGuard reports as too fast.
 */
package app.onboarding;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.ui.loading.BaseLoadingFragment;
import app.util2.ClickGuard;

public final class RefreshClickListener implements View.OnClickListener {

    public final LocationFragmentBase fragment;

    public RefreshClickListener(LocationFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The fragment's activity is cast to WeatherActivityBase, so this listener only works in
        // fragments hosted by one.
        BaseLoadingFragment fragment = this.fragment;
        ((WeatherActivityBase) fragment.activity).requestLocation(true, false);
    }
}
