/*
 * First text segment: writes progressValue minus 8, times value, into tvAqi, counting from 0 up to
 * where the fall segment takes over; for 50 it reaches 42. A repeated value skips the write, and
 * since lastValue starts at 0, so does a first 0.
 */
package app.airquality.ui;

import androidx.appcompat.widget.AppCompatTextView;
import app.weather.WeatherSnapshot;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class TemperatureRiseCallback extends StaggeredAnimator.Segment {
    public final AirQualityCard card;
    public float lastValue = 0.0f;

    public TemperatureRiseCallback(AirQualityCard card) {
        this.card = card;
    }

    @Override // fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator.Segment
    public final void applyProgress(float value) {
        if (this.lastValue == value) {
            return;
        }
        this.lastValue = value;
        ((AppCompatTextView) this.card.views.tvAqi).setText(WeatherSnapshot.formatValue((this.card.progressValue - 8.0d) * value));
    }
}
