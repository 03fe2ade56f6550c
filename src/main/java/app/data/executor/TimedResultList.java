/*
 * Pairs a list of weather alerts with a long timestamp, both held in public final fields set once.
 */
package app.data.executor;

import app.weather.WeatherAlert;

import java.util.ArrayList;

public final class TimedResultList {
    public final ArrayList<WeatherAlert> items;
    public final long timestamp;

    public TimedResultList(long timestamp, ArrayList<WeatherAlert> items) {
        this.items = items;
        this.timestamp = timestamp;
    }
}
