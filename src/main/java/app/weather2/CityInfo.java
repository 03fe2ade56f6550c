/*
 * Mutable city record with public fields, filled by the caller or, for a bundled top city, by a
 * static factory that copies the bean field by field.
 */
package app.weather2;

import java.util.ArrayList;

import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;

/**
 * A city as a search, a locating pass or an old database gives it, before it is stored as
 * CityData.
 */
public final class CityInfo {
	public String name;
	public String displayName;
	public String searchName;
	public ArrayList<String> aliases;
	public String areaName;
	public String adminArea;
	public String countryName;
	public String countryCode;
	public String region;
	public String regionName;
	public String postalCode;
	public String stateCode;
	public String mapKey;
	public double utcOffset;
	public String timeZoneId;
	public double latitude;
	public double longitude;
	public String cityKey;
	public String accuKey;

	/**
	 * A city of the bundled top-city lists; its key is an AccuWeather key.
	 */
	public static CityInfo fromTopCity(_JsonLocalTopCityBean bean) {
		CityInfo info = new CityInfo();
		info.name = bean.name;
		// searchName is the lowercased name with all whitespace removed, e.g. New York gives
		// newyork.
		info.searchName = bean.name.toLowerCase().replaceAll("\\s", "");
		// The one bean key fills both cityKey and accuKey, and adminArea fills both region and
		// adminArea.
		info.cityKey = info.accuKey = bean.key;
		info.region = info.adminArea = bean.adminArea;
		info.countryName = bean.countryName;
		info.countryCode = bean.countryCode;
		info.timeZoneId = bean.timeZoneId;
		info.utcOffset = bean.utcOffset;
		info.latitude = bean.latitude;
		info.longitude = bean.longitude;
		return info;
	}
}
