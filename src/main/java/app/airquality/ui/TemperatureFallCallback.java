/*
 * Second text segment: writes progressValue minus 8, plus 8 times value, into tvAqi. At value 0 it
 * shows progressValue minus 8, and at 1 it shows progressValue, so 50 goes from 42 to 50. A
 * repeated value skips the write.
 */
package app.airquality.ui;

import androidx.appcompat.widget.AppCompatTextView;
import app.weather.WeatherSnapshot;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class TemperatureFallCallback extends StaggeredAnimator.Segment {
    public final AirQualityCard card;
    public float lastValue = 0.0f;

    public TemperatureFallCallback(AirQualityCard card) {
        this.card = card;
    }

    @Override // fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator.Segment
    public final void applyProgress(float value) {
        if (this.lastValue == value) {
            return;
        }
        this.lastValue = value;
        ((AppCompatTextView) this.card.views.tvAqi).setText(WeatherSnapshot.formatValue((this.card.progressValue - 8.0d) + (8.0f * value)));
    }
}
