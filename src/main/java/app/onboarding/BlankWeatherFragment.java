/*
 * Loading fragment base for the weather activity that seals both content visibility hooks as
 * empty, so subclasses cannot react to them.
 */
package app.onboarding;

import app.ui.loading.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class BlankWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {

    @Override
    public final void onContentVisible() {

    }

    @Override
    public final void onContentHidden() {

    }
}
