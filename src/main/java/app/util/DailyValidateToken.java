/*
 * Gson type token for _Json10DayWeatherBean, used when downloadDaily checks a new file.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;

class DailyValidateToken extends TypeToken<_Json10DayWeatherBean> {}
