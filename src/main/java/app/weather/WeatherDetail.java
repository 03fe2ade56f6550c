/*
 * Immutable detail value with a comparator by type and an in-place pass that drops repeated types
 * from a list.
 */
package app.weather;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

/**
 * One detail value of a forecast (humidity, wind, UV ...) with the icon and text resource of its
 * type. The value is kept as the source gave it, as text.
 */
public final class WeatherDetail {
	/** Orders details by type. */
	public static final Comparator<WeatherDetail> COMPARATOR = new Comparator<WeatherDetail>() {
		@Override
		public int compare(WeatherDetail a, WeatherDetail b) {
			// Integer.compare avoids the overflow that subtracting two large or opposite-signed
			// types could give.
			return Integer.compare(a.type, b.type);
		}
	};

	public final int type;
	public final int iconRes;
	public final String value;
	public final int label;

	public WeatherDetail(int type, int iconRes, String value, int label) {
		this.type = type;
		this.iconRes = iconRes;
		this.value = value;
		this.label = label;
	}

	/**
	 * Keeps the first detail of each type in a sorted list, so every type is shown once.
	 */
	public static void prepare(ArrayList<WeatherDetail> details) {
		// Set.add returns false for a type already seen, so a later detail of that type is removed
		// through the iterator and the first one stays; e.g. types 3, 1, 3 leave 3, 1.
		HashSet<Integer> seen = new HashSet<>();
		for (Iterator<WeatherDetail> it = details.iterator(); it.hasNext(); ) {
			if (!seen.add(it.next().type)) {
				it.remove();
			}
		}
	}
}
