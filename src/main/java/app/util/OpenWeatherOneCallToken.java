/*
 * Gson type token capturing _JsonOneCall so JSON can be read with its full type.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;

class OpenWeatherOneCallToken extends TypeToken<_JsonOneCall> {}
