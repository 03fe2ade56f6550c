/*
 * Subclassing TypeToken lets Gson read the generic supertype at runtime, so each instance carries
 * the target type.
 */
package app.weather2;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

// Gson 类型令牌: _ApiResult_LocationSearch
class LocationSearchTypeToken
	extends TypeToken<_ApiResult_LocationSearch>
{
	public LocationSearchTypeToken()
	{
	}
}
