/*
 * Gson type token keeping the generic ArrayList<_JsonHourWeatherBean> type for readHourlyCache.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.util.ArrayList;

class HourlyForecastToken extends TypeToken<ArrayList<_JsonHourWeatherBean>> {}
