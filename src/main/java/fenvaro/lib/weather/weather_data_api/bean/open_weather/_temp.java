/*
 * One day's low and high, plus one reading each for morning, day, evening and night.
 */
package fenvaro.lib.weather.weather_data_api.bean.open_weather;

/**
 * Temperatures of one day by part of the day.
 */
public class _temp {
    public double min;
    public double max;
    public double day;
    public double night;
    public double eve;
    public double morn;
}
