/*
 * Immutable place entry with coordinates, zoom bounds and time zone text that can measure a
 * flat-earth distance to a CityData; entries with the same name are equal.
 */
package app.weather;

import java.util.Objects;

public final class GeoLocation {
	public final String				name;
	public final long				locationId;
	public final String				countryCode;
	public final double				latitude;
	public final double				longitude;
	public final double				altitude;
	public final long				populationRank;
	public final double				radius;
	public final String				timeZone;
	public final int				minZoom;
	public final int				maxZoom;
	
	public GeoLocation(String name, long locationId, String countryCode, double latitude, double longitude, double altitude, long populationRank, double radius, String timeZone, int minZoom, int maxZoom) {
		this.name = name;
		this.locationId = locationId;
		this.countryCode = countryCode;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.populationRank = populationRank;
		this.radius = radius;
		this.timeZone = timeZone;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
	}
	
	// equirectangular approximation on the WGS84 equatorial radius, in metres
	public double distanceTo(CityData cityData) {
		// The longitude difference is scaled by the cosine of the mean latitude; two points one
		// degree of latitude apart on one meridian come out at about 111,319 m.
		double lat = (latitude + cityData.latitude) / 2 * Math.PI / 180;
		double x = Math.cos(lat) * ((cityData.longitude - longitude) * Math.PI * 6378137) / 180;
		double y = (cityData.latitude - latitude) * Math.PI * 6378137 / 180;
		return Math.hypot(x, y);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final GeoLocation that = (GeoLocation) obj;
		// Name alone decides equality, matching hashCode, and must be non-null for this
		// comparison.
		return name.equals(that.name);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(name);
	}
}
