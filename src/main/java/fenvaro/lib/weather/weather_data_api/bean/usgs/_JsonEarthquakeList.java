/*
 * Holds the parsed GeoJSON earthquake feed; each feature pairs an id with its properties
 * (magnitude, time, title) and a point geometry.
 */
package fenvaro.lib.weather.weather_data_api.bean.usgs;

import java.util.List;

/**
 * USGS GeoJSON earthquake feed.
 */
public class _JsonEarthquakeList {
    public List<_features> features;

    public static class _features {
        public String id;
        public _properties properties;
        public _geometry geometry;
    }

    public static class _properties {
        public double mag;
        public String magType;
        public long time;
        public String title;
    }

    public static class _geometry {
        /**
         * GeoJSON orders a point as longitude, latitude, then a third value, so index 0 is
         * longitude, not latitude.
         */
        public double[] coordinates;
    }
}
