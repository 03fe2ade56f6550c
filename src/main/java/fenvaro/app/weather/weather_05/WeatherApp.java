/*
 * Application subclass that tells the base which service class to run and builds the intent
 * factory aimed at MainActivity.
 */
package fenvaro.app.weather.weather_05;

import fenvaro.app.weather.weather_05.service.WeatherService;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import intents.IntentFactory;

/** The app's Application: its weather service and the intents into the main activity. */
public class WeatherApp extends WeatherAppBase {
    @Override
    public Class<? extends WeatherServiceBase> getServiceClass() {
        return WeatherService.class;
    }

    /** The sources are chosen per run from the "datasource" setting by the city list; none is added here. */
    @Override
    public void initDataSources() {
    }

    @Override
    public IntentFactory createUiComponentSettings() {
        // A new factory is built on each call, bound to this application and to MainActivity.
        return new IntentFactory(this, MainActivity.class);
    }
}
