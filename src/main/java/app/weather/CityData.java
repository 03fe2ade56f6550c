/*
 * Immutable record of one city's identity, names, coordinates, codes and time zone, with aliases
 * and extra key/value pairs copied in from the caller. Two instances are equal when cityId
 * matches, whatever their other fields hold.
 */
package app.weather;

import android.text.TextUtils;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class CityData {
	public final int					cityId;
	public final int					locationType;
	public final String					cityKey;
	public final String					accuKey;
	public final String					displayName;
	public final String					name;
	public final boolean				primary;
	public final TimeZone				timeZone;
	public final double					utcOffset;
	public final String					timeZoneId;
	public final String					countryCode;
	public final String					adminArea;
	public final String					localizedName;
	public final String					countryName;
	public final double					latitude;
	public final double					longitude;
	public final String					region;
	public final String					postalCode;
	public final String					stateCode;
	public final String					mapKey;
	public final ArrayList<String>		aliases = new ArrayList<>();
	public final HashMap<String, String> extras = new HashMap<>();
	
	public CityData(int cityId, int locationType, String displayName, ArrayList<String> aliases, String cityName, boolean primary, double utcOffset, String timeZoneId, String countryCode, String adminArea, String localizedName, String countryName, double latitude, double longitude, String cityKey, String accuKey, String region, String postalCode, String stateCode, String mapKey, HashMap<String, String> extras) {
		this.cityId = cityId;
		this.locationType = locationType;
		this.name = cityName;
		// An empty display name falls back to the city name, and an empty localized name below
		// falls back to adminArea.
		this.displayName = TextUtils.isEmpty(displayName) ? cityName : displayName;
		this.primary = primary;
		this.utcOffset = utcOffset;
		this.timeZoneId = timeZoneId;
		this.countryCode = countryCode;
		this.adminArea = adminArea;
		this.localizedName = TextUtils.isEmpty(localizedName) ? adminArea : localizedName;
		this.countryName = countryName;
		this.latitude = latitude;
		this.longitude = longitude;
		this.cityKey = cityKey;
		this.accuKey = accuKey;
		this.region = region;
		this.postalCode = postalCode;
		this.stateCode = stateCode;
		this.mapKey = mapKey;
		
		TimeZone timeZoneObject;
		// Without a zone id the zone is built from utcOffset: -5.5 gives hours 5 and minutes 30,
		// hence "GMT-05:30". Formatting with Locale.US keeps the digits ASCII.
		if (TextUtils.isEmpty(timeZoneId) || ((timeZoneObject = TimeZone.getTimeZone(timeZoneId)) == null)) {
			double absOffset = utcOffset >= 0 ? utcOffset : -utcOffset;
			int hours = (int) absOffset;
			// Minutes are truncated, not rounded, so 5.75 gives 45 and any fractional minute is
			// lost.
			int minutes = (int) ((absOffset - hours) * 60);
			String tzId = String.format(Locale.US, "%02d:%02d", hours, minutes);
			tzId = "GMT" + (utcOffset >= 0 ? ("+" + tzId) : ("-" + tzId));
			timeZoneObject = TimeZone.getTimeZone(tzId);
			if (timeZoneObject == null) {
				timeZoneObject = TimeZone.getDefault();
			}
		}
		this.timeZone = timeZoneObject;
		
		// Both collections are optional; null leaves them empty.
		if (aliases != null) {
			this.aliases.addAll(aliases);
		}
		if (extras != null) {
			this.extras.putAll(extras);
		}
	}
	
	/**
	 * Returns a separate list built while holding the aliases monitor, so callers can change it
	 * without touching this object.
	 */
	public ArrayList<String> copyAliases() {
		synchronized (aliases) {
			return new ArrayList<>(aliases);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final CityData cityData = (CityData) obj;
		// Only cityId counts; hashCode hashes the same field to match.
		return cityId == cityData.cityId;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(cityId);
	}
	
	@Override
	public String toString() {
		// Log text: id, name, both keys and coordinates as "lat,lon".
		return AppUtils.newBuilderFromString("CityData{cityId=").append(cityId)
				.append(", cityName='").append(name).append('\'')
				.append(", cityKey='").append(cityKey).append('\'')
				.append(", _Accu_CityKey='").append(accuKey).append('\'')
				.append(", LatLon='").append(latitude).append(",").append(longitude).append('\'')
				.append('}')
				.toString();
	}
}
