/*
 * Turns values from a data source into WeatherDetail entries that carry the type's icon and text
 * resource. Null values are skipped, and so are numbers that are NaN. The builder helpers write
 * the same values into a text key and value pair.
 */
package app.weather;

import java.util.ArrayList;

import app.weather.convert.WeatherCodeMapper;

/**
 * Adds a source value as a WeatherDetail of the given type when the source gave one.
 */
public final class DetailAppender {
	public static void append(Number value, int type, ArrayList<WeatherDetail> details) {
		// NaN counts as missing, so Double.NaN adds nothing, while 0 adds a detail with text "0".
		if (value != null && !Double.isNaN(value.doubleValue())) {
			details.add(new WeatherDetail(type, WeatherCodeMapper.getDataIcon(type), String.valueOf(value), WeatherCodeMapper.getDataTextRes(type)));
		}
	}

	public static void addDetail(Object value, int type, ArrayList<WeatherDetail> details) {
		if (value instanceof Number) {
			append((Number) value, type, details);
		} else if (value != null) {
			// Values that are not numbers use their toString as the detail text.
			details.add(new WeatherDetail(type, WeatherCodeMapper.getDataIcon(type), value.toString(), WeatherCodeMapper.getDataTextRes(type)));
		}
	}

	/**
	 * Adds the value as a detail of its own type and writes it, then the separator, to builder.
	 */
	public static StringBuilder appendDetail(StringBuilder builder, Object value, int type, ArrayList<WeatherDetail> details, String separator) {
		addDetail(value, type, details);
		// The value is written even when no detail was added: appendDetail(builder, "12", type,
		// details, ";") adds "12;".
		return builder.append(value).append(separator);
	}

	public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
		// For example a builder holding "t: " with 20 and "°" gives "t: 20°".
		return builder.append(value).append(suffix).toString();
	}

	public static StringBuilder startPair(String key, String separator) {
		// startPair("wind", ": ") gives a builder holding "wind: ", ready for appendDetail or
		// appendAndBuild.
		return new StringBuilder(key).append(separator);
	}
}
