/*
 * Base for AccuWeather-keyed loaders: holds the language resolver and reports refresh needed when
 * the request is null or its accuKey is empty.
 */
package app.util;

import android.text.TextUtils;

import app.weather.CityData;
import i18n.language.AppLanguageResolver;

public abstract class BaseWeatherLoader<T> extends AccuCityKeyProvider<T> {
    public final AppLanguageResolver keyFactory = new AppLanguageResolver();

    @Override
    public final boolean needsRefresh(CityData request) {
        return request == null
                || TextUtils.isEmpty(request.accuKey);
    }
}
