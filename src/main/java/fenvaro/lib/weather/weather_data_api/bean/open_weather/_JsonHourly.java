/*
 * Holds the parsed hourly forecast. Each _hourly keeps its readings in small nested objects (sys,
 * main, wind, cloud), as the answer nests them, and uses _JsonOneCall._weather for conditions.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

import java.util.List;

/**
 * OpenWeather 96-hour hourly forecast answer.
 */
public class _JsonHourly {
    public List<_hourly> list;

    public static class _hourly {
        public long dt;
        /**
         * Text form of the time, kept beside the numeric dt; nothing here converts one into the
         * other.
         */
        public String dt_text;
        public _sys sys;
        public List<_JsonOneCall._weather> weather;
        public _main main;
        public double pop;
        public _wind wind;
        public double visibility;
        public _cloud cloud;
    }

    public static class _sys {
        /**
         * pod is kept as raw text, with no parsing here.
         */
        public String pod;
    }

    public static class _main {
        public double temp;
        public double feels_like;
        public double pressure;
        public double humidity;
    }

    public static class _wind {
        public double speed;
        public double gust;
        public double deg;
    }

    public static class _cloud {
        /**
         * The single cloud-cover value, one level down under cloud.
         */
        public double all;
    }
}
