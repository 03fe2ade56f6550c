/*
 * Gson type token for the WeatherBit _JsonHourly bean, used by WeatherBitHourlyTask.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

class WeatherBitHourlyType extends TypeToken<_JsonHourly> {
    public WeatherBitHourlyType() {}
}
