/*
 * Subclasses set type, forecast and, if they want, dateFormat, then call refresh. refresh
 * recomputes progress and both texts and then calls onDataChanged.
 */
package sunmoon;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.weather.DailyForecast;

/**
 * One arc of the sun-and-moon view: the span it covers (type 1 the day, sunrise to sunset; type 2
 * the night after it, sunset to the next sunrise), how far into that span now is (0 to 1), and the
 * span's start and end times as texts. The view redraws when it changes.
 */
public abstract class SunMoonData {
    public int type;
    public DailyForecast forecast;
    public SimpleDateFormat dateFormat;
    public float progress;
    public String primaryText = "--";
    public String secondaryText = "--";

    public abstract void onDataChanged();

    public final void refresh() {
        // A missing forecast, an unset sunrise or a sunset not after sunrise resets progress to
        // zero and both texts to dashes.
        if (forecast == null || forecast.sunrise <= 0 || forecast.sunset <= forecast.sunrise) {
            progress = 0;
            primaryText = "--";
            secondaryText = "--";
        } else {
            long start = type == 2 ? forecast.sunset : forecast.sunrise;
            // The night ends one day after this day's sunrise. Example: sunrise 06:00, sunset
            // 18:00 and now 21:00 give a night progress of 3/12 = 0.25.
            long end = type == 2 ? forecast.sunrise + 86_400_000L : forecast.sunset;
            // Clamped, so before the start it reads 0 and after the end it reads 1.
            progress = Math.max(0f, Math.min(1f, (System.currentTimeMillis() - start) / (float) (end - start)));
            // The fallback format uses the default time zone and locale.
            SimpleDateFormat format = dateFormat != null ? dateFormat : new SimpleDateFormat("HH:mm");
            primaryText = format.format(new Date(start));
            secondaryText = format.format(new Date(end));
        }
        onDataChanged();
    }
}
