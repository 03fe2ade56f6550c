/*
 * Gson type token describing the OpenWeather daily forecast bean for JSON parsing.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

class DailyListTypeToken extends TypeToken<_JsonDaily> {
    public DailyListTypeToken() {}
}
