/*
 * Refreshes the selected city's data by passing the result of getMissingFlags for mask 104 to
 * updateWeatherData; nothing happens if the city isn't found.
 */
package app.notification;

import fenvaro.lib.weather.base.utils.CityIdUtils;

import app.weather2.CityListManager;
import app.weather2.WeatherData;

public final class WeatherRefreshTask implements Runnable {
    @Override
    public final void run() {
        WeatherData weatherInfo = CityListManager.findCity(CityIdUtils.getSelectedCityId());
        if (weatherInfo != null) {
            int missingFlags = weatherInfo.getMissingFlags(104);
            weatherInfo.updateWeatherData(new int[0], missingFlags);
        }
    }
}
