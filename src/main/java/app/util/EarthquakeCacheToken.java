/*
 * Gson type token that fetch uses to read the cached earthquake list.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

class EarthquakeCacheToken
        extends TypeToken<_JsonEarthquakeList> {}
