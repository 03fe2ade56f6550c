/*
 * Immutable current-conditions record with read-only forecast lists, plus static helpers that map
 * a reading to one of seven colour values and format numbers for display. colorFor picks a
 * threshold scale by type, themeColor swaps a scale value for the matching light* field, and
 * formatValue prints whole numbers or a dash. Snapshots are stale two hours after their timestamp.
 */
package app.weather;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class WeatherSnapshot implements Expirable, Keyed {
	public final int					code;
	public final long					recordId;
	public final long					timestamp;
	
	public final double					temperature;
	public final String					phrase;
	public final int					iconCode;
	
	public final int					humidity;
	
	public final int					pressure;
	public final double					windSpeed;
	public final double					windGust;
	
	public final double					dewPoint;
	public final double					uvIndex;
	public final double					visibility;
	public final double					cloudCover;
	
	@Deprecated
	public final List<HistoryRecord>	history;
	public final List<ForecastPoint>	hourly;
	public final List<ForecastPoint>	daily;
	public final List<ForecastPoint>	alerts;
	
	/**
	 * Public and non-final, so the palette can be reassigned at run time; themeColor returns
	 * whatever the light* fields hold then. The dark* and light* sets start with identical values.
	 */
	public static int					darkGreen = 0xFF1BD49C;
	public static int					darkYellow = 0xFFF7CD4A;
	public static int					darkOrange = 0xFFF89832;
	public static int					darkRed = 0xFFEA4545;
	public static int					darkPurple = 0xFFDA347E;
	public static int					darkBlack = 0xFF9B2949;
	public static int					darkGray = 0xFFBCBCBC;
	public static int					lightGreen = 0xFF1BD49C;
	public static int					lightYellow = 0xFFF7CD4A;
	public static int					lightOrange = 0xFFF89832;
	public static int					lightRed = 0xFFEA4545;
	public static int					lightPurple = 0xFFDA347E;
	public static int					lightBlack = 0xFF9B2949;
	public static int					lightGray = 0xFFBCBCBC;
	
	public WeatherSnapshot(int code, long recordLong, long timestamp, double temperature, String phrase, int iconCode, int humidity, int pressure, double windSpeed, double windGust, double dewPoint, double uvIndex, double visibility, double cloudCover, ArrayList<HistoryRecord> history, ArrayList<ForecastPoint> hourly, ArrayList<ForecastPoint> daily, ArrayList<ForecastPoint> alerts) {
		this.code = code;
		this.recordId = recordLong;
		this.timestamp = timestamp;
		this.temperature = temperature;
		this.phrase = phrase;
		this.iconCode = iconCode;
		this.humidity = humidity;
		this.pressure = pressure;
		this.windSpeed = windSpeed;
		this.windGust = windGust;
		this.dewPoint = dewPoint;
		this.uvIndex = uvIndex;
		this.visibility = visibility;
		this.cloudCover = cloudCover;
		// unmodifiableList wraps the passed list without copying, so each list must be non-null
		// and later changes by the caller remain visible.
		this.history = Collections.unmodifiableList(history);
		this.hourly = Collections.unmodifiableList(hourly);
		this.daily = Collections.unmodifiableList(daily);
		this.alerts = Collections.unmodifiableList(alerts);
	}
	
	@Override
	public boolean isStale() {
		// 2 * 60 * 60 * 1000 = 7,200,000 ms after timestamp.
		return System.currentTimeMillis() > timestamp + 2 * 60 * 60 * 1000;
	}
	
	@Override
	public long getRecordId() {
		return recordId;
	}
	
	@Override
	public long getTimestamp() {
		return timestamp;
	}
	
	// maps a scale colour to its themed variant
	public static int themeColor(int color) {
		switch (color) {
			case 0xFF1BD49C:
				return lightGreen;
			case 0xFFF7CD4A:
				return lightYellow;
			case 0xFFF89832:
				return lightOrange;
			case 0xFFEA4545:
				return lightRed;
			case 0xFFDA347E:
				return lightPurple;
			case 0xFF9B2949:
				return lightBlack;
			case 0xFFBCBCBC:
				return lightGray;
			default:
				return lightGray;
		}
	}
	
	// type selects the threshold scale; negative values mean no data
	public static int colorFor(int type, double value) {
		// Each scale is checked from the bottom and returns at the first bound the value is under:
		// for type 2, 120 fails 50 and passes 150, returning 0xFFF7CD4A, while 450 or more reaches
		// the last value. Types outside 0 to 6 get the fallback.
		switch (type) {
			case 0:
			case 1:
				// Types 0 and 1 share the temperature scale.
				return temperatureColor(value);
			case 2:
				// Negative readings map to the same fallback as unknown types, here and on every
				// other scale.
				if (value < 0) {
					return 0xFFBCBCBC;
				}
				if (value < 50) {
					return 0xFF1BD49C;
				}
				if (value < 150) {
					return 0xFFF7CD4A;
				}
				if (value < 250) {
					return 0xFFF89832;
				}
				if (value < 350) {
					return 0xFFEA4545;
				}
				if (value < 450) {
					return 0xFFDA347E;
				}
				return 0xFF9B2949;
			case 3:
				if (value < 0) {
					return 0xFFBCBCBC;
				}
				if (value < 150) {
					return 0xFF1BD49C;
				}
				if (value < 500) {
					return 0xFFF7CD4A;
				}
				if (value < 560) {
					return 0xFFF89832;
				}
				if (value < 800) {
					return 0xFFEA4545;
				}
				if (value < 1600) {
					return 0xFFDA347E;
				}
				return 0xFF9B2949;
			case 4:
				if (value < 0) {
					return 0xFFBCBCBC;
				}
				if (value < 5) {
					return 0xFF1BD49C;
				}
				if (value < 10) {
					return 0xFFF7CD4A;
				}
				if (value < 35) {
					return 0xFFF89832;
				}
				if (value < 60) {
					return 0xFFEA4545;
				}
				if (value < 90) {
					return 0xFFDA347E;
				}
				return 0xFF9B2949;
			case 5:
				if (value < 0) {
					return 0xFFBCBCBC;
				}
				if (value < 100) {
					return 0xFF1BD49C;
				}
				if (value < 200) {
					return 0xFFF7CD4A;
				}
				if (value < 700) {
					return 0xFFF89832;
				}
				if (value < 1200) {
					return 0xFFEA4545;
				}
				if (value < 2340) {
					return 0xFFDA347E;
				}
				return 0xFF9B2949;
			case 6:
				if (value < 0) {
					return 0xFFBCBCBC;
				}
				if (value < 160) {
					return 0xFF1BD49C;
				}
				if (value < 200) {
					return 0xFFF7CD4A;
				}
				if (value < 300) {
					return 0xFFF89832;
				}
				if (value < 400) {
					return 0xFFEA4545;
				}
				if (value < 800) {
					return 0xFFDA347E;
				}
				return 0xFF9B2949;
			default:
				return 0xFFBCBCBC;
		}
	}
	
	public static String formatValue(double value) {
		if (value < 0) {
			return "--";
		}
		// The cast truncates toward zero, so 23.9 prints "23" and 0.4 prints "0".
		return AppUtils.newBuilderFromString("").append((int) value).toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final WeatherSnapshot other = (WeatherSnapshot) obj;
		return (code == other.code) && (recordId == other.recordId) && (timestamp == other.timestamp);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(code, recordId, timestamp);
	}
	
	/**
	 * One forecast point with high, low, precipitation and time, stale once more than a day has
	 * passed.
	 */
	public static final class ForecastPoint implements Expirable {
		public final double tempHigh;
		public final double tempLow;
		public final double precipitation;
		public final long timestamp;
		
		public ForecastPoint(double tempHigh, double tempLow, double precipitation, long timestamp) {
			this.tempHigh = tempHigh;
			this.tempLow = tempLow;
			this.precipitation = precipitation;
			this.timestamp = timestamp;
		}
		
		@Override
		public boolean isStale() {
			// Strictly more than 86,400,000 ms must have elapsed; exactly one day old is still
			// fresh.
			return System.currentTimeMillis() - timestamp > 24 * 60 * 60 * 1000;
		}
		
		@Override
		public long getTimestamp() {
			return timestamp;
		}
	}
	
	@Deprecated
	public static final class HistoryRecord implements Expirable {
		/**
		 * Holds only a timestamp and follows the same one-day staleness rule.
		 */
		public final long timestamp;
		
		public HistoryRecord(long timestamp) {
			this.timestamp = timestamp;
		}
		
		@Override
		public boolean isStale() {
			return System.currentTimeMillis() - timestamp > 24 * 60 * 60 * 1000;
		}
		
		@Override
		public long getTimestamp() {
			return timestamp;
		}
	}
	
	public static int temperatureColor(double temperatureC) {
		// Bounds run 0, 50, 100, 150, 200, 300: 175 first falls under 200 and returns 0xFFEA4545,
		// and anything below zero gets the fallback.
		if (temperatureC < 0) {
			return 0xFFBCBCBC;
		}
		if (temperatureC < 50) {
			return 0xFF1BD49C;
		}
		if (temperatureC < 100) {
			return 0xFFF7CD4A;
		}
		if (temperatureC < 150) {
			return 0xFFF89832;
		}
		if (temperatureC < 200) {
			return 0xFFEA4545;
		}
		if (temperatureC < 300) {
			return 0xFFDA347E;
		}
		return 0xFF9B2949;
	}
}
