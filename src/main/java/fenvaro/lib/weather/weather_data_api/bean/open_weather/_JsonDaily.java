/*
 * Holds the parsed daily forecast, one _daily per day in list. It uses _temp for both actual and
 * felt temperatures and _JsonOneCall._weather for the conditions.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * OpenWeather 16-day daily forecast answer.
 */
public class _JsonDaily {
    public List<_daily> list;

    public static class _daily {
        public long dt;
        public long sunrise;
        public long sunset;
        public _temp temp;
        public _temp feels_like;
        public List<_JsonOneCall._weather> weather;
        public double pop;
        public double pressure;
        public double humidity;
        public double speed;
        public double gust;
        public double deg;
        public double clouds;
        /**
         * Primitive fields start at 0, so a value the parser leaves unset reads the same as a
         * measured zero.
         */
        public double rain;
        public double snow;
    }
}
