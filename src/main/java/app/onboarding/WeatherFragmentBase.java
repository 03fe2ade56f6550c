/*
 * Makes the loading fragment's visible and hidden callbacks fixed no-ops that subclasses cannot
 * override.
 */
package app.onboarding;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.ui.loading.BaseLoadingFragment;

public abstract class WeatherFragmentBase extends BaseLoadingFragment<WeatherActivityBase> {

    @Override
    public final void onContentVisible() {

    }

    @Override
    public final void onContentHidden() {

    }
}
