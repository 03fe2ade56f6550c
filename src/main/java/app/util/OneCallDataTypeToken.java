/*
 * Gson type token for the one-call bean that readCachedForecasts uses on current and old files.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

class OneCallDataTypeToken extends TypeToken<_JsonOneCall> {
    public OneCallDataTypeToken() {}
}
