/*
 * Loading fragment base for the weather activity that adds nothing of its own.
 */
package app.onboarding;

import app.ui.loading.BaseLoadingFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class SimpleWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {

}
