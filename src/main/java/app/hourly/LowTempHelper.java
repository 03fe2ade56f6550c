/*
 * Supplies the low-temperature curve: each item is cast to DailyForecast and plotted by its
 * loTemp.
 */
package app.hourly;

import app.chart.CurvePath;
import app.weather.DailyForecast;

public final class LowTempHelper extends CurvePath<Object> {
    @Override
    public final double toValue(Object object) {
        DailyForecast forecast = (DailyForecast) object;
        return forecast.loTemp;
    }
}
