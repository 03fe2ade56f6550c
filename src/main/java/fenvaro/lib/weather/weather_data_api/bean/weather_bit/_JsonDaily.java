/*
 * Holds the parsed daily forecast in data, one _OData per day. _Weather, the code-and-text
 * condition, is also used by this package's hourly bean.
 */
package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * WeatherBit 16-day daily forecast answer.
 */
public class _JsonDaily {
    public List<_OData> data;

    public static class _Weather {
        public int code;
        public String description;
    }

    public static class _OData {
        public String valid_date;
        /**
         * All times are plain longs in whatever unit the answer gives; nothing here converts them.
         */
        public long ts;
        public long sunrise_ts;
        public long sunset_ts;
        public long moonrise_ts;
        public long moonset_ts;
        public double min_temp;
        public double max_temp;
        public double app_min_temp;
        public double app_max_temp;
        /**
         * A single condition object per day, not a list as in the OpenWeather beans.
         */
        public _Weather weather;
        public double pop;
        /**
         * Text direction, kept beside the numeric wind_dir.
         */
        public String wind_cdir;
        public double wind_dir;
        public double wind_spd;
        public double wind_gust_spd;
        public double rh;
        public double pres;
        public double precip;
        public double snow;
        public double clouds;
        public double vis;
        public double dewpt;
        public double uv;
    }
}
