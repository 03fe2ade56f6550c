/*
 * Gson type token for the WeatherBit _JsonDaily bean.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;

class WeatherBitDailyType extends TypeToken<_JsonDaily> {
    public WeatherBitDailyType() {}
}
