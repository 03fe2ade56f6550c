/*
 * Immutable alert record, set once in the constructor and never changed afterwards.
 */
package app.weather;

/**
 * One weather alert of a city, as the alert source reported it at timestamp.
 */
public final class WeatherAlert {
	public final int cityId;
	public final long timestamp;
	public final String alertId;
	public final String name;
	public final String region;
	public final long startTime;
	public final long endTime;
	public final String title;
	public final String description;
	public final String severity;

	public WeatherAlert(int cityId, long requestTime, String alertId, String name, String region, long startTime, long endTime, String title, String description, String severity) {
		this.cityId = cityId;
		// The constructor's requestTime becomes timestamp, so timestamp marks when the alert was
		// fetched, apart from startTime and endTime.
		this.timestamp = requestTime;
		this.alertId = alertId;
		this.name = name;
		this.region = region;
		this.startTime = startTime;
		this.endTime = endTime;
		this.title = title;
		this.description = description;
		this.severity = severity;
	}
}
