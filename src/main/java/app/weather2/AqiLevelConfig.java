/*
 * Loading this class sets enabled and fills static fields of WeatherSnapshot with string resource
 * ids for air quality texts. Any code that reads those fields relies on this static block having
 * run first.
 */
package app.weather2;

import app.weather.WeatherSnapshot;
import res.StringRes;

/** 空气质量等级文本资源映射 */
public final class AqiLevelConfig {
    /**
     * Set to true only by the static block below.
     */
    public static boolean enabled;

    public interface Marker2 {
    }

    static {
        enabled = true;
        WeatherSnapshot.darkGray = StringRes.Wech_aqi_no_data;
        // The light fields after lightGreen get six level names in the order their resources are
        // named, and lightGray gets the description text.
        WeatherSnapshot.lightGreen = StringRes.Accu_Excellent;
        WeatherSnapshot.lightYellow = StringRes.Accu_Good;
        WeatherSnapshot.lightOrange = StringRes.Accu_LightPollution;
        WeatherSnapshot.lightRed = StringRes.Accu_ModeratePollution;
        WeatherSnapshot.lightPurple = StringRes.Accu_SeriousPollution;
        WeatherSnapshot.lightBlack = StringRes.Accu_SeverePollution;
        WeatherSnapshot.lightGray = StringRes.Accu_AirQualityDescription;
        // The dark fields from darkGreen to darkBlack get six detail texts, paired in the same
        // order as the light level names above.
        WeatherSnapshot.darkGreen = StringRes.co_air_detail_good;
        WeatherSnapshot.darkYellow = StringRes.co_air_detail_moderate;
        WeatherSnapshot.darkOrange = StringRes.co_air_detail_unhealthy_to_sensitive_people;
        WeatherSnapshot.darkRed = StringRes.co_air_detail_unhealthy;
        WeatherSnapshot.darkPurple = StringRes.co_air_detail_very_unhealthy;
        WeatherSnapshot.darkBlack = StringRes.co_air_detail_hazardous;
    }

    public static class Placeholder {
    }
}
