/*
 * Holds one air-quality station reading (position, index value and station name) and builds it
 * from a JSON map-bounds response. parseStations reads the stream with Gson into a
 * _JsonAirQualityMap and maps each data entry to an AirStation. buildBoundsUrl produces the
 * request URL for a latitude/longitude box.
 */
package app.airquality;

import java.io.IOException;

public final class AirStation {
    public final double latitude;
    public final double longitude;
    public final double aqi;
    public final java.lang.String stationName;

    public AirStation(double latitude, double longitude, double aqi, java.lang.String stationName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.aqi = aqi;
        this.stationName = stationName;
    }

    

    /**
     * Returns null when the response has no data list, otherwise one AirStation per entry in list
     * order; the reader and the caller's stream are closed in the finally block even when parsing
     * throws.
     */
    public static java.util.ArrayList<AirStation> parseStations(java.io.InputStream stream) throws java.lang.Exception {
        com.google.gson.stream.JsonReader reader = null;
        try {
            reader = new com.google.gson.stream.JsonReader(new java.io.InputStreamReader(stream));
            fenvaro.lib.weather.ui_helper.api.json._JsonAirQualityMap map = new com.google.gson.Gson().fromJson(reader, fenvaro.lib.weather.ui_helper.api.json._JsonAirQualityMap.class);
            java.util.List<fenvaro.lib.weather.ui_helper.api.json._JsonAirQualityMap.OData> dataList = map.data;
            if (dataList == null) {
                return null;
            }
            dataList.toString();
            java.util.ArrayList<AirStation> out = new java.util.ArrayList();
            for(int i = 0; i < dataList.size(); ++i) {
                fenvaro.lib.weather.ui_helper.api.json._JsonAirQualityMap.OData od = dataList.get(i);
                // A null or non-numeric aqi string makes parseDouble throw, so such entries keep
                // -1.0 instead of failing the whole list.
                double aqiValue = -1.0;
                try {
                    aqiValue = Double.parseDouble(od.aqi);
                } catch (Exception ignored) { }
                // A missing station object gives an empty name rather than null.
                String name = od.station == null ? "" : od.station.name;
                out.add(new AirStation(od.lat, od.lon, aqiValue, name));
            }
            return out;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) { }
            }
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Locale.US keeps a point as the decimal separator whatever the device locale; each coordinate
     * gets seven decimals, in the order latMin, lngMin, latMax, lngMax.
     */
    public static java.lang.String buildBoundsUrl(double latMin, double lngMin, double latMax, double lngMax) {
        return String.format(java.util.Locale.US,
                "https://api.waqi.info/map/bounds/?token=YOUR_WAQI_TOKEN&latlng=%.7f,%.7f,%.7f,%.7f",
                latMin, lngMin, latMax, lngMax);
    }
}
