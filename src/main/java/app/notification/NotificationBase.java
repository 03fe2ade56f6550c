/*
 * Sets out the life cycle that the weather service drives for each of its notification jobs. start
 * registers the job's listeners, refresh brings the posted notification up to date, cancel takes
 * it down, and stop unregisters the listeners.
 */
package app.notification;

import android.content.res.Configuration;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

/**
 * One notification job hosted by the weather service: started with the service, refreshed on each
 * start command, stopped when the service ends.
 */
public abstract class NotificationBase {
    public final WeatherServiceBase service;

    public NotificationBase(WeatherServiceBase service) {
        this.service = service;
    }

    public abstract void start();

    public abstract void stop();

    public abstract void refresh();

    public abstract void cancel();

    public abstract void onConfigurationChanged(Configuration newConfig);
}
