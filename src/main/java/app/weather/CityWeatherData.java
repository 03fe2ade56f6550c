/*
 * Pairs a key with a ForecastPair of hourly and daily lists, and picks the first hourly entry that
 * is not stale.
 */
package app.weather;

import java.util.ArrayList;

/**
 * One data source's hourly and daily forecasts for the preview, tagged with the source's key.
 */
public final class CityWeatherData {
	public final int cityId;
	public final ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecasts;

	public CityWeatherData(int key, ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecasts) {
		// The key is stored as cityId.
		this.cityId = key;
		this.forecasts = forecasts;
	}

	/**
	 * The first hourly forecast that is not yet stale, or null.
	 */
	public HourlyForecast getCurrent() {
		// Returns null for no forecasts or no hourly list, and also when every entry is stale.
		if (forecasts == null || forecasts.first == null) {
			return null;
		}
		// Goes through the hourly list in the order it holds.
		for (HourlyForecast hourly : forecasts.first) {
			if (!hourly.isStale()) {
				return hourly;
			}
		}
		return null;
	}
}
