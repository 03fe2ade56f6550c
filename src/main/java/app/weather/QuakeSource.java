package app.weather;

/**
 * The data holder that map and earthquake views are bound to (implemented by WeatherData).
 */
public interface QuakeSource {
}
