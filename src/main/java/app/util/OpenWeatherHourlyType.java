package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

/**
 * Gson type token so the hourly OpenWeather JSON can be read with its full generic type.
 */
class OpenWeatherHourlyType extends TypeToken<_JsonHourly> {
    public OpenWeatherHourlyType() {}
}
