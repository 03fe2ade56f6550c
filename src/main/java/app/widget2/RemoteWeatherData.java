/*
 * Snapshot built once in the constructor from a city's WeatherData: days are wrapped first, then
 * hours, each tagged with its day's summary, and the current alert, if any, is added. A null
 * source leaves the lists empty and city, cityData and weather null.
 */
package app.widget2;

import java.util.ArrayList;

import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherAlert;
import app.weather.WeatherDetail;
import app.weather2.WeatherData;

/**
 * What a widget or the weather notification draws for one city: the city, the current hour, the
 * hourly and daily forecasts still valid and the alerts, read once from the city's WeatherData.
 */
public final class RemoteWeatherData {
    public final CityData city;
    public final CityData cityData;
    /** The city's data this was read from; null means there is nothing to draw. */
    public final WeatherData quakeSource;
    /** The current hour, null when the city has no valid hourly data. */
    public final Hourly weather;
    public final ArrayList<Hourly> hourlyForecasts = new ArrayList<>();
    public final ArrayList<Daily> dailyForecasts = new ArrayList<>();
    /**
     * hourlyWeathers and dailyWeathers are the same list objects as hourlyForecasts and
     * dailyForecasts, not copies, so both names always see the same items.
     */
    public final ArrayList<Hourly> hourlyWeathers = hourlyForecasts;
    public final ArrayList<Daily> dailyWeathers = dailyForecasts;
    public final ArrayList<WeatherAlert> alerts = new ArrayList<>();

    public RemoteWeatherData(WeatherData data) {
        // The conditional keeps a null data from being dereferenced; the private constructor then
        // leaves everything empty.
        this(data, data == null ? null : data.cityData);
    }

    private RemoteWeatherData(WeatherData data, CityData cityData) {
        this.city = cityData;
        this.cityData = cityData;
        this.quakeSource = data;
        if (data != null) {
            // Days must be added before hours, because summaryAt reads dailyForecasts while each
            // hour is built.
            for (DailyForecast d : data.selector.getDailyForecasts()) dailyForecasts.add(new Daily(d));
            for (HourlyForecast h : data.selector.getHourlyForecasts()) hourlyForecasts.add(new Hourly(h, summaryAt(h.timestamp)));
            // At most one alert is ever added: the one findCurrentAlert returns.
            WeatherAlert alert = data.selector.findCurrentAlert();
            if (alert != null) alerts.add(alert);
        }
        // The first hour in selector order is taken as the current one.
        weather = hourlyForecasts.isEmpty() ? null : hourlyForecasts.get(0);
    }

    /** The summary of the day that holds this time, "" when no day does. */
    private String summaryAt(long timestamp) {
        String summary = "";
        // Keeps the summary of the last day in list order whose timestamp is at or before the
        // time; with days at 0, 86400 and 172800, an hour at 90000 gets the 86400 day's summary,
        // and an hour before 0 gets the empty string.
        for (Daily d : dailyForecasts) {
            if (d.timestamp <= timestamp) summary = d.summary;
        }
        return summary;
    }

    /** One hour: temperature (Celsius), rain chance (percent), weather code, its day's summary. */
    public static final class Hourly {
        public final HourlyForecast source;
        public final double temperature;
        public final double rainChance;
        public final int weatherCode;
        public final boolean daylight;
        public final long timestamp;
        public final String description;

        public Hourly(HourlyForecast h, String description) {
            source = h;
            temperature = h.hi;
            rainChance = h.avg;
            weatherCode = h.code;
            daylight = h.daylight;
            timestamp = h.timestamp;
            this.description = description;
        }

        /**
         * Detail lookups go to the wrapped forecast, so only the fields copied above are fixed at
         * construction.
         */
        public WeatherDetail getSample(int type) {
            return source.getSample(type);
        }
    }

    /** One day: high and low (Celsius), rain chance, weather code and summary. */
    public static final class Daily {
        public final DailyForecast source;
        public final double maxTemp;
        public final double minTemp;
        public final double rainChance;
        public final int weatherCode;
        public final long timestamp;
        public final String summary;

        public Daily(DailyForecast d) {
            source = d;
            maxTemp = d.hiTemp;
            minTemp = d.loTemp;
            rainChance = d.rainChance;
            weatherCode = d.code;
            timestamp = d.timestamp;
            summary = d.summary;
        }
    }
}
