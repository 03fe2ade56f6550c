/*
 * Holds the parsed all-in-one weather answer: data lists days, each with its astronomy and its
 * hours, plus an alerts wrapper. Nearly every value is text, so readers parse numbers themselves.
 * _Value is the one-string wrapper for descriptions, also used by the location search bean. The
 * only logic is getWeatherDescLocalized, which picks the localized description.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_weather_online;

import java.util.List;

/**
 * WorldWeatherOnline all-in-one answer: daily weather with its hours, and the alerts.
 */
public class _ApiResult_WeatherUpdate {
    public _Data data;

    public static class _Data {
        public List<_Weather> weather;
        public _Alerts alerts;
    }

    /**
     * Alerts sit one level deeper: the list is data.alerts.alert.
     */
    public static class _Alerts {
        public List<_Alert> alert;
    }

    public static class _Value {
        public String value;
    }

    public static class _Weather {
        public String date;
        /**
         * Day temperatures come only in Fahrenheit, while each hour has tempF beside Celsius-named
         * feel, heat, chill and dew readings.
         */
        public String maxtempF;
        public String mintempF;
        public String sunHour;
        public String uvIndex;
        public List<_Astronomy> astronomy;
        public List<_Hourly> hourly;
    }

    public static class _Astronomy {
        public String sunrise;
        public String sunset;
        public String moonrise;
        public String moonset;
    }

    public static class _Hourly {
        public String time;
        public String tempF;
        public String FeelsLikeC;
        public String HeatIndexC;
        public String WindChillC;
        public String DewPointC;
        public String WindGustKmph;
        public String windspeedKmph;
        public String winddirDegree;
        public String winddir16Point;
        /**
         * Condition code as text; the default-language description is in weatherDesc beside it.
         */
        public String weatherCode;
        public List<_Value> weatherDesc;
        /** The description in the requested language, when the source gave one. */
        public List<_Value> lang;
        public String humidity;
        public String pressure;
        public String visibility;
        public String cloudcover;
        public String precipMM;
        public String chanceofrain;
        public String chanceofsnow;
        public String chanceofthunder;
        public String chanceoffog;
        public String chanceoffrost;
        public String chanceofhightemp;
        public String chanceofovercast;
        public String chanceofsunshine;
        public String chanceofwindy;

        /**
         * Returns the first lang entry's value, or null if lang is null, empty or starts with a
         * null; lang = [null] gives null. It never falls back to weatherDesc, so any fallback is
         * left to the caller.
         */
        public String getWeatherDescLocalized() {
            return lang == null || lang.isEmpty() || lang.get(0) == null ? null : lang.get(0).value;
        }
    }

    public static class _Alert {
        public String event;
        public String areas;
        public String effective;
        public String expires;
        public String headline;
        public String desc;
        public String severity;
    }
}
