/*
 * Gson type token carrying the OpenWeather _JsonDaily type for deserialization.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

class OpenWeatherDailyType extends TypeToken<_JsonDaily> {
    public OpenWeatherDailyType() {}
}
