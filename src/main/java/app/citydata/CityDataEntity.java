/*
 * Converts a CityData into the flat fields of one stored row and back again. Most values are
 * copied straight across. The alias list and the extras map become UTF-8 JSON bytes through Gson,
 * and toCityData parses them back with TypeTokens so their element types survive. Several columns
 * hold a CityData value whose name differs from the column name, so both conversions must stay in
 * step with each other.
 */
package app.citydata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import app.weather.CityData;

/**
 * One row of `_CityDataEntity`. The aliases and the extras are stored as JSON bytes.
 */
public final class CityDataEntity {
    public int cityId;
    public int sort;
    public String locationName;
    public byte[] optionalLocationNamesBytes;
    public String cityName;
    public boolean isLocatedCity;
    public double timezoneGmtOffset;
    public String timezoneGmtId;
    public String adminName;
    public String countryName;
    public String countryId;
    public String regionName;
    public double latitude;
    public double longitude;
    public String cityKey;
    public String accuCityKey;
    public String worldWeatherOnlineCityKey;
    public String weatherBitCityKey;
    public String openWeatherCityKey;
    public String latLonCityKey;
    public byte[] settingsBytes;

    /**
     * Leaves both byte arrays null, which toCityData turns into a null alias list and null extras,
     * not empty ones.
     */
    public CityDataEntity() {
    }

    /**
     * Each place name goes under the column that names it; the rest follow CityData's constructor order.
     */
    public CityDataEntity(CityData city) {
        cityId = city.cityId;
        // sort holds the location type, and toCityData passes it back in the same argument
        // position.
        sort = city.locationType;
        locationName = city.displayName;
        // The copy returned by copyAliases is what gets serialized. For example, aliases A and B
        // are stored as the UTF-8 bytes of the JSON array ["A","B"].
        optionalLocationNamesBytes = new Gson().toJson(city.copyAliases()).getBytes(StandardCharsets.UTF_8);
        cityName = city.name;
        isLocatedCity = city.primary;
        timezoneGmtOffset = city.utcOffset;
        timezoneGmtId = city.timeZoneId;
        adminName = city.adminArea;
        countryName = city.countryName;
        countryId = city.countryCode;
        regionName = city.localizedName;
        latitude = city.latitude;
        longitude = city.longitude;
        cityKey = city.cityKey;
        accuCityKey = city.accuKey;
        worldWeatherOnlineCityKey = city.region;
        weatherBitCityKey = city.postalCode;
        openWeatherCityKey = city.stateCode;
        latLonCityKey = city.mapKey;
        // Locks extras while Gson walks it, so code that synchronizes on the same map cannot
        // change it mid-serialization. The other fields are read without any lock.
        synchronized (city.extras) {
            settingsBytes = new Gson().toJson(city.extras).getBytes(StandardCharsets.UTF_8);
        }
    }

    public CityData toCityData() {
        // A null column gives a null list. The anonymous TypeToken subclass keeps
        // ArrayList<String> visible at runtime, so Gson builds Strings rather than generic
        // objects.
        ArrayList<String> aliases = optionalLocationNamesBytes == null ? null : new Gson().fromJson(new String(optionalLocationNamesBytes, StandardCharsets.UTF_8), new TypeToken<ArrayList<String>>() {
        }.getType());
        HashMap<String, String> extras = settingsBytes == null ? null : new Gson().fromJson(new String(settingsBytes, StandardCharsets.UTF_8), new TypeToken<HashMap<String, String>>() {
        }.getType());
        // The arguments run countryId, adminName, regionName, countryName, which is not the field
        // order above. Moving a field means updating this call as well.
        return new CityData(cityId, sort, locationName, aliases, cityName, isLocatedCity, timezoneGmtOffset, timezoneGmtId, countryId, adminName, regionName, countryName, latitude, longitude, cityKey, accuCityKey, worldWeatherOnlineCityKey, weatherBitCityKey, openWeatherCityKey, latLonCityKey, extras);
    }
}
