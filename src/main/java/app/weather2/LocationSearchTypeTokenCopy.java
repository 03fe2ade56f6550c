/*
 * Declares the same target type as LocationSearchTypeToken, so either one gives Gson an equal
 * Type.
 */
package app.weather2;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

// Gson 类型令牌: _ApiResult_LocationSearch
class LocationSearchTypeTokenCopy
	extends TypeToken<_ApiResult_LocationSearch>
{
	public LocationSearchTypeTokenCopy()
	{
	}
}
