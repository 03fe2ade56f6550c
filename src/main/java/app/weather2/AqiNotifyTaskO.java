/*
 * Runnable that, when run, hands its stored flag and the lifeIndexHelper of the captured
 * WeatherData to WeatherData.UpdateHelper.update.
 */
package app.weather2;

public final class AqiNotifyTaskO implements Runnable {
    public final WeatherData weatherData;
    public final boolean flag;

    public AqiNotifyTaskO(WeatherData weatherData, boolean flag) {
        this.weatherData = weatherData;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WeatherData.UpdateHelper.update(this.weatherData.lifeIndexHelper, this.flag);
    }
}
