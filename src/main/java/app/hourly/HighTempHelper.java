/*
 * Supplies the high-temperature curve: each item is cast to DailyForecast and plotted by its
 * hiTemp.
 */
package app.hourly;

import app.chart.CurvePath;
import app.weather.DailyForecast;

public final class HighTempHelper extends CurvePath<Object> {
    @Override
    public final double toValue(Object object) {
        DailyForecast forecast = (DailyForecast) object;
        return forecast.hiTemp;
    }
}
