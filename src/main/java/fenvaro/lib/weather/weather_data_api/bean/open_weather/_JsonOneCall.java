/*
 * Holds the parsed one-call answer as parallel hourly and daily lists. Most field names match the
 * answer's keys. The one transient flag is not part of the serialized form and is filled in during
 * parsing.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * OpenWeather one-call answer: hourly and daily forecasts.
 */
public class _JsonOneCall {
    public List<_hourly> hourly;
    public List<_daily> daily;

    /**
     * Condition entry with a numeric code and a text; both OpenWeather forecast beans in this
     * package use it.
     */
    public static class _weather {
        public int id;
        public String description;
    }

    public static class _hourly {
        public long dt;
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double wind_speed;
        public double wind_gust;
        public double wind_deg;
        public double uvi;
        public double visibility;
        public double clouds;
        public double pop;
        /**
         * A list, so one hour can carry several conditions.
         */
        public List<_weather> weather;
        /** Set while parsing: whether dt lies between a day's sunrise and sunset. */
        public transient boolean _parse_isDay;
    }

    /**
     * Unlike the 16-day daily bean, this also has moonrise and moonset.
     */
    public static class _daily {
        public long dt;
        public long sunrise;
        public long sunset;
        public long moonrise;
        public long moonset;
        /**
         * The same _temp type holds both the actual and the felt temperatures.
         */
        public _temp temp;
        public _temp feels_like;
        public List<_weather> weather;
        public double pop;
        public double pressure;
        public double humidity;
        public double dew_point;
        public double wind_speed;
        public double wind_gust;
        public double wind_deg;
        public double uvi;
        public double clouds;
        public double rain;
        public double snow;
    }
}
