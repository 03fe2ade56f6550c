/*
 * Holds one parsed location: its Key, local and English names, region, country, administrative
 * area, time zone, and latitude and longitude.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

public class _JsonCityBean {

    /**
     * 语言
     */
    public String dataLang;

    public String Key;
    public String LocalizedName;
    public String EnglishName;
    public ORegion Region;
    public OCountry Country;
    public OAdministrativeArea AdministrativeArea;
    public OTimeZone TimeZone;
    public OGeoPosition GeoPosition;

    /**
     * ORegion, OCountry and OAdministrativeArea have the same three fields but are distinct types,
     * so code written for one cannot take the others.
     */
    public static class ORegion {
        public String ID;
        public String LocalizedName;
        public String EnglishName;
    }

    public static class OCountry {
        public String ID;
        public String LocalizedName;
        public String EnglishName;
    }

    public static class OAdministrativeArea {
        public String ID;
        public String LocalizedName;
        public String EnglishName;
    }

    public static class OTimeZone {
        public String Code;
        public String Name;
        /**
         * GmtOffset is a double, so fractional offsets fit. It reads 0 both when the value is
         * absent and for a real zero offset.
         */
        public double GmtOffset;
        public boolean IsDaylightSaving;
        public String NextOffsetChange;
    }

    public static class OGeoPosition {
        public double Latitude;
        public double Longitude;
    }

}
