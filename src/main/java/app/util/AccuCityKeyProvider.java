/*
 * Provider base that looks up an AccuWeather city key from a city's coordinates over HTTP and adds
 * it to a request parameter map under "_Accu_CityKey".
 */
package app.util;

import android.text.TextUtils;

import app.weather2.CityInfo;
import app.weather2.WeatherApiState;
import app.weather.convert.AccuWeatherMapper;
import app.weather.http.WeatherApiClient;
import i18n.language.AppLanguageResolver;
import app.storage.JsonFileReader;
import app.weather.CityData;
import com.google.gson.reflect.TypeToken;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public abstract class AccuCityKeyProvider<T> extends DataProviders.Provider2<T> {

    @Override
    public final void addParams(CityData cityData, HashMap<String, String> map) {
        // Skips the lookup when there is no city, needsRefresh returns false, or the key is
        // already in the map.
        if (cityData != null && needsRefresh(cityData) && !map.containsKey("_Accu_CityKey")) {
            // Tries the primary host, then the secondary, then the primary once more; only a
            // non-empty key is stored.
            String fetchCityKey = fetchCityKey(false, cityData);
            if (TextUtils.isEmpty(fetchCityKey)) {
                fetchCityKey = fetchCityKey(true, cityData);
            }
            if (TextUtils.isEmpty(fetchCityKey)) {
                fetchCityKey = fetchCityKey(false, cityData);
            }
            if (!TextUtils.isEmpty(fetchCityKey)) {
                map.put("_Accu_CityKey", fetchCityKey);
            }
            WeatherApiState.logProxyUpdate("Accu.CityKey", fetchCityKey != null);
        }
    }

    /**
     * Returns the city key for the coordinates, or null when no response stream comes back or the
     * mapped city has no key; useSecondary selects the host.
     */
    public static String fetchCityKey(boolean useSecondary, CityData cityData) {
        long currentTimeMillis = System.currentTimeMillis();
        double latitude = cityData.latitude;
        double longitude = cityData.longitude;
        String language = new AppLanguageResolver().resolveLanguage();
        // Locale.US keeps a dot as the decimal mark; seven places turn 31.23 and 121.47 into
        // "31.2300000,121.4700000".
        String latlon = String.format(Locale.US, "%.7f,%.7f", new Object[]{latitude, longitude});
        String baseUrl = WeatherApiClient.getHostUrl(useSecondary);
        WeatherApiClient.QueryBuilder queryBuilder = new WeatherApiClient.QueryBuilder();
        WeatherApiClient.QueryBuilder.addParam(queryBuilder, "lang", language);
        WeatherApiClient.QueryBuilder.addParam(queryBuilder, "latlon", latlon);
        WeatherApiClient.ClosingInputStream response = WeatherApiClient.fetchStream(baseUrl + "/accuweather/latlon?" + WeatherApiClient.QueryBuilder.build(queryBuilder));
        if (response != null) {
            // The wait time is measured from the start of this call, so it includes building the
            // request.
            WeatherApiState.logWaitTime("Accu.CityKey", currentTimeMillis);
            try {
                CityInfo city = AccuWeatherMapper.toCity((_JsonCityBean) new JsonFileReader(new TypeToken<_JsonCityBean>() {
                }).readStream(response));
                if (city != null && !TextUtils.isEmpty(city.cityKey)) {
                    String str = city.cityKey;
                    return str;
                }
            } finally {
                // The stream is closed on every path out of the try, and failures while closing
                // are ignored.
                try {
                    response.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }
}
