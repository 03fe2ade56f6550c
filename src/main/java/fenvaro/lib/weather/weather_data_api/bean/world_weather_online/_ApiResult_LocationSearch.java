/*
 * Holds the parsed location search. Each result gives its names as lists of one-string wrappers
 * (the weather bean's _Value), its coordinates as text and a time-zone pair.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_weather_online;

import java.util.List;

/**
 * WorldWeatherOnline location search answer.
 */
public class _ApiResult_LocationSearch {
    public _SearchApi search_api;

    public static class _SearchApi {
        public List<_Result> result;
    }

    public static class _Result {
        public List<_ApiResult_WeatherUpdate._Value> areaName;
        public List<_ApiResult_WeatherUpdate._Value> region;
        public List<_ApiResult_WeatherUpdate._Value> country;
        /**
         * Coordinates are strings and must be parsed before use as numbers.
         */
        public String latitude;
        public String longitude;
        public _Timezone timezone;
    }

    public static class _Timezone {
        public String zone;
        /**
         * The offset is text too.
         */
        public String offset;
    }
}
