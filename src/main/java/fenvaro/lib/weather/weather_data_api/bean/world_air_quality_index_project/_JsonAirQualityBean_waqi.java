/*
 * Holds the parsed air-quality answer: a status, then data with the overall index, its time,
 * current single-pollutant readings and per-day forecasts for three pollutants.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project;

import java.util.List;

/**
 * WAQI geo feed answer: current AQI, the single pollutant readings and the daily forecast.
 */
public class _JsonAirQualityBean_waqi {
    public String status;
    public _Data data;

    public static class _Data {
        /**
         * The index is text, not a number, so a reader must parse it and cope with a value that
         * isn't numeric.
         */
        public String aqi;
        public _Time time;
        public _Iaqi iaqi;
        public _Forecast forecast;
    }

    public static class _Time {
        public String iso;
        public long v;
    }

    public static class _Value {
        /**
         * Each reading is text as well; a pollutant the parser doesn't fill leaves its _Value
         * null.
         */
        public String v;
    }

    public static class _Iaqi {
        public _Value pm25;
        public _Value pm10;
        public _Value so2;
        public _Value co;
        public _Value no2;
        public _Value o3;
    }

    public static class _Forecast {
        public _Daily daily;
    }

    public static class _Daily {
        /**
         * Each list has one entry per forecast day with that day's average, maximum and minimum,
         * and day names the date as text.
         */
        public List<ODailyAqi> pm25;
        public List<ODailyAqi> pm10;
        public List<ODailyAqi> o3;
    }

    public static class ODailyAqi {
        public double avg;
        public double max;
        public double min;
        public String day;
    }
}
