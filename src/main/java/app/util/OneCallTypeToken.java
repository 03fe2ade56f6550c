/*
 * Gson type token for the one-call bean that loadOneCall uses to check downloads.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

class OneCallTypeToken extends TypeToken<_JsonOneCall> {
    public OneCallTypeToken() {}
}
