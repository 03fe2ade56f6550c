/*
 * Gson type token for validating a weather update saved by downloadAndCache.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

class FetchUpdateToken extends TypeToken<_ApiResult_WeatherUpdate> {
    public FetchUpdateToken() {}
}
