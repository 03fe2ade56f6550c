/*
 * Runnable that shows a long toast saying the data of the given WeatherData has expired and is
 * being updated, followed by the city's name.
 */
package app.weather2;

import android.widget.Toast;

/** 过期数据更新 Toast 提示 */
public final class ExpiredDataToast implements Runnable {
    public final WeatherData weatherData;

    public ExpiredDataToast(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    @Override
    public final void run() {
        WeatherData f = this.weatherData;
        {
            // cityData.name is read when the task runs, so the toast shows the name the city has
            // at that moment, not the one it had when the task was built.
            Toast.makeText(WeatherApiState.context,
                    new StringBuilder().append("正在更新失效WeatherData的数据：").append(f.cityData.name).toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
