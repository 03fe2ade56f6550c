/*
 * Holds the parsed hourly forecast in data, one _OData per hour, and takes its condition type from
 * the daily bean.
 */
package fenvaro.lib.weather.weather_data_api.bean.weather_bit;

import java.util.List;

/**
 * WeatherBit 120-hour hourly forecast answer.
 */
public class _JsonHourly {
    public List<_OData> data;

    public static class _OData {
        /**
         * Local time as text beside the numeric ts; nothing here converts between the two.
         */
        public String timestamp_local;
        public long ts;
        /**
         * Kept as raw text.
         */
        public String pod;
        /**
         * One condition object per hour, not a list.
         */
        public _JsonDaily._Weather weather;
        public double temp;
        public double app_temp;
        public double pop;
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
