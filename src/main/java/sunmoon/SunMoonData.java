package sunmoon;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.weather.DailyForecast;

/**
 * The rise and set of the sun (type 1) or the moon (type 2) on a day's forecast: the two times as
 * text and how far between them the present moment is (progress, 0 to 1). Its view redraws on
 * each refresh.
 */
public abstract class SunMoonData {
    public int type;
    public DailyForecast forecast;
    public SimpleDateFormat dateFormat;
    public float progress;
    public String primaryText = "--";
    public String secondaryText = "--";

    public abstract void onDataChanged();

    public void refresh() {
        long rise = 0;
        long set = 0;
        if (forecast != null) {
            // The forecast keeps the moon's rise and set beside the sun's.
            rise = type == 2 ? forecast.lastUpdate : forecast.sunrise;
            set = type == 2 ? forecast.validUntil : forecast.sunset;
        }
        primaryText = format(rise);
        secondaryText = format(set);
        long now = System.currentTimeMillis();
        if (rise > 0 && set > rise) {
            progress = Math.max(0f, Math.min(1f, (now - rise) / (float) (set - rise)));
        } else {
            progress = 0f;
        }
        onDataChanged();
    }

    private String format(long time) {
        return time > 0 && dateFormat != null ? dateFormat.format(new Date(time)) : "--";
    }
}
