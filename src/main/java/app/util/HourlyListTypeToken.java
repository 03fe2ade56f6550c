/*
 * Gson type token describing the OpenWeather hourly forecast bean for JSON parsing.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

class HourlyListTypeToken extends TypeToken<_JsonHourly> {
    public HourlyListTypeToken() {}
}
