/*
 * Gson type token for the WAQI air-quality bean, which fetch uses to parse the current cache file.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

class AirQualityTypeToken extends TypeToken<_JsonAirQualityBean_waqi> {
    public AirQualityTypeToken() {}
}
