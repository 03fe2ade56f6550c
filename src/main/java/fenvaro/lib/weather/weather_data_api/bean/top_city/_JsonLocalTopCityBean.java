/*
 * Field holder for one city of the bundled lists, with its place names, time zone and coordinates.
 */
package fenvaro.lib.weather.weather_data_api.bean.top_city;

import java.util.List;

/**
 * One city of the bundled raw lists top_city_list and japan_city_list; index holds its folder
 * path (e.g. region, prefecture, city).
 */
public class _JsonLocalTopCityBean {
    public List<String> index;
    public String name;
    public String key;
    public String adminArea;
    public String countryName;
    public String countryCode;
    public String timeZoneId;
    /**
     * A double, so zones with fractional offsets fit.
     */
    public double utcOffset;
    public double latitude;
    public double longitude;
}
