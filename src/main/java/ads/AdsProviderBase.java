/*
 * Defaults for the settings a page reads from the app: fixed date patterns, unit index 0 for every
 * unit, Celsius, the device's 24-hour setting, no banner and no city. A subclass overrides only
 * what it supplies, so callers must cope with a null banner and a null city.
 */
package ads;

import android.text.format.DateFormat;
import android.view.ViewGroup;

import app.res2.WeatherUiGlobals;
import app.weather2.WeatherData;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

/**
 * The settings and data a helper page reads from the app (units, date patterns, cities, the
 * banner slot). The app's providers override what they supply; the rest keeps these defaults.
 */
public abstract class AdsProviderBase {
    public String getShortDatePattern() {
        return "MM/dd";
    }

    public String getDatePattern() {
        return "yyyy/MM/dd";
    }

    public int getDistanceUnit() {
        return 0;
    }

    public int getPrecipitationUnit() {
        return 0;
    }

    public int getAltitudeUnit() {
        return 0;
    }

    public int getPressureUnit() {
        return 0;
    }

    public int getSpeedUnit() {
        return 0;
    }

    public boolean isCelsius() {
        return true;
    }

    /**
     * The system setting is read from WeatherUiGlobals.application on every call and never cached,
     * so a change in system settings shows up on the next call.
     */
    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(WeatherUiGlobals.application);
    }

    public BannerAdsLayout createBannerAds(ViewGroup parent) {
        return null;
    }

    public void removeBannerAds(ViewGroup adsLayout) {
    }

    /**
     * Null means the city is unknown; AirQualityMainPresenter then draws its placeholders and asks
     * for no fetch.
     */
    public WeatherData findCity(int cityId) {
        return null;
    }
}
