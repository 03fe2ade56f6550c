/*
 * Plain data holder for an air-quality map response: a status string and a list of points, each
 * with AQI text, station name and coordinates.
 */
package fenvaro.lib.weather.ui_helper.api.json;

import java.util.List;

public class _JsonAirQualityMap {
    public String status;
    public List<OData> data;

    public static class OData {
        public String aqi;
        public OStation station;
        public double lat, lon;
    }

    public static class OStation {
        public String name;
    }


}
