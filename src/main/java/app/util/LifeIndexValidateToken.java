/*
 * Gson type token for the life index beans that downloadLifeIndex checks after saving.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.util.ArrayList;

class LifeIndexValidateToken extends TypeToken<ArrayList<_JsonIndicesBean>> {}
