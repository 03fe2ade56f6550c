/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<_JsonCityBean>, so JSON can be
 * read into a typed list.
 */
package app.weather2;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<_JsonCityBean>> {
    public CityListTypeToken() {
    }
}
