/*
 * Executor task for a weather change. When the changed city is the selected one, it queues the
 * listener owner's updateTask on WeatherAppBase.logger; other cities are ignored.
 */
package app.notification;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;

import app.weather2.WeatherData;

public final class LocationRefreshTask implements Runnable {
    public final WeatherChangeListener listener;
    public final WeatherData weatherInfo;

    public LocationRefreshTask(WeatherChangeListener weatherChangeListener, WeatherData weatherInfo) {
        this.listener = weatherChangeListener;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final void run() {
        if (weatherInfo.cityData.cityId == CityIdUtils.getSelectedCityId()) {
            WeatherAppBase.logger.execute(listener.owner.updateTask);
        }
    }
}
