/*
 * Gson type token capturing _JsonDaily so JsonFileReader can parse daily files.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;

class DailyTypeToken extends TypeToken<_JsonDaily> {

    public DailyTypeToken() {
    }
}
