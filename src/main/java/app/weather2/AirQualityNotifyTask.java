/*
 * Runnable that, when run, hands its stored flag and the earthquakeHelper of the captured
 * WeatherData to WeatherData.UpdateHelper.update.
 */
package app.weather2;

public final class AirQualityNotifyTask implements Runnable {
    public final WeatherData weatherData;
    public final boolean flag;

    public AirQualityNotifyTask(WeatherData weatherData, boolean flag) {
        this.weatherData = weatherData;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.update(this.weatherData.earthquakeHelper, this.flag);
    }
}
