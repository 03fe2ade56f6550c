/*
 * Gson type token capturing _JsonHourly so JsonFileReader can parse hourly files.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

class HourlyTypeToken extends TypeToken<_JsonHourly> {

    public HourlyTypeToken() {
    }
}
