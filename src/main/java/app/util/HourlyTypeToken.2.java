package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;

/**
 * Gson type token for reading the hourly JSON.
 */
class HourlyTypeToken extends TypeToken<_JsonHourly> {
    public HourlyTypeToken() {}
}
