/*
 * Executor task created for a city-list change. When the changed city is the selected one, it
 * queues the notifier's alertTask on the same executor; other cities are ignored.
 */
package app.notification;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;

import app.weather2.WeatherData;

public final class AlertRefreshTask implements Runnable {
    public final AlertNotifier.AlertCityListener listener;
    public final WeatherData weatherInfo;

    public AlertRefreshTask(AlertNotifier.AlertCityListener listener, WeatherData weatherInfo) {
        this.listener = listener;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final void run() {
        if (weatherInfo.cityData.cityId == CityIdUtils.getSelectedCityId()) {
            WeatherAppBase.logger.execute(listener.notifier.alertTask);
        }
    }
}
