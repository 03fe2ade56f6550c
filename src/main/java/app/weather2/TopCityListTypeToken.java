/*
 * Captures the generic type ArrayList<_JsonLocalTopCityBean>, which CityTreeLoader hands to
 * JsonFileReader for parsing.
 */
package app.weather2;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;

import java.util.ArrayList;

class TopCityListTypeToken
	extends TypeToken<ArrayList<_JsonLocalTopCityBean>>
{
	public TopCityListTypeToken()
	{
	}
}
