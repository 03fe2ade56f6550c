package app.hourly;

import app.chart.CurvePath;
import app.weather.DailyForecast;

/**
 * Supplies the curve value from loTemp.
 */
public final class HighTempHelper extends CurvePath {
    @Override
    public final double getValue(Object object) {
        DailyForecast forecast = (DailyForecast) object;
        return forecast.loTemp;
    }
}
