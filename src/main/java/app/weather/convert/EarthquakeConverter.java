/*
 * Turns a USGS earthquake feed into GeoLocation entries, one per feature in feed order, and maps
 * each magnitude to a seismic-intensity string id and a marker color.
 */
package app.weather.convert;

import android.graphics.Color;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

import app.weather.GeoLocation;
import app.weather2.StringIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EarthquakeConverter {

	public static ArrayList<GeoLocation> toEarthquakeList(_JsonEarthquakeList value, long locationId) {
		// A null feed or feature list yields null rather than an empty list; a feature that lacks
		// properties or geometry is not checked and throws.
		if (value == null || value.features == null) return null;

		ArrayList<GeoLocation> earthquakeList = new ArrayList<>();
		List<_JsonEarthquakeList._features> features = value.features;
		_JsonEarthquakeList._features feature;
		for (int i = 0; i < features.size(); i++) {
			feature = features.get(i);

			// GeoJSON coordinates run longitude, latitude, depth, so index 1 is passed before
			// index 0. A magnitude of 5.7 with type mww formats as 5.70mww and picks
			// co_seismic_intensity_5plus, because it is at least 5.5 but under 6. It gets the red
			// color because it is not below 5.7f.
			earthquakeList.add(new GeoLocation(feature.id,
					locationId,
					feature.properties.title,
					feature.geometry.coordinates[1],
					feature.geometry.coordinates[0], feature.geometry.coordinates[2],
					feature.properties.time, feature.properties.mag,
					String.format(Locale.US, "%1.2f%s", feature.properties.mag, feature.properties.magType),
					feature.properties.mag < 1 ? StringIds.co_seismic_intensity_0 :
							feature.properties.mag < 2 ? StringIds.co_seismic_intensity_1 :
									feature.properties.mag < 3 ? StringIds.co_seismic_intensity_2 :
											feature.properties.mag < 4 ? StringIds.co_seismic_intensity_3 :
													feature.properties.mag < 5 ? StringIds.co_seismic_intensity_4 :
															feature.properties.mag < 5.5 ? StringIds.co_seismic_intensity_5 :
																	feature.properties.mag < 6 ? StringIds.co_seismic_intensity_5plus :
																			feature.properties.mag < 6.5 ? StringIds.co_seismic_intensity_6 :
																					feature.properties.mag < 7 ? StringIds.co_seismic_intensity_6plus :
																							StringIds.co_seismic_intensity_7,
					feature.properties.mag < 4.5 ? Color.YELLOW :
							feature.properties.mag < 5.7f ? Color.rgb(255, 132, 49) :
									Color.rgb(255, 51, 51)
			));
		}

		return earthquakeList;
	}
}
