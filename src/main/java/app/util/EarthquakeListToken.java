/*
 * Gson type token that load uses to check a freshly downloaded earthquake list.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

class EarthquakeListToken
        extends TypeToken<_JsonEarthquakeList> {}
