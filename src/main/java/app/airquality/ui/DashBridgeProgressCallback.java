/*
 * Gauge segment of the card's animation. Each step blends a fixed start color toward
 * temperatureColor of the card's progressValue by progress. It then fills the dash view to
 * progress times that value, on a scale of at least 500. For example, value 50 at progress 0.5
 * shows 25 of 500, and value 450 scales to 550.
 */
package app.airquality.ui;

import app.weather.WeatherSnapshot;
import androidx.core.graphics.ColorUtils;
import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class DashBridgeProgressCallback extends StaggeredAnimator.Segment {
    public final AirQualityCard card;

    public DashBridgeProgressCallback(AirQualityCard card) {
        this.card = card;
    }

    @Override // fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator.Segment
    public final void applyProgress(float progress) {
        double progressValue = this.card.progressValue;
        int color = ColorUtils.blendARGB(-14953316, WeatherSnapshot.temperatureColor(progressValue), progress);
        ((_DashBridgeView) this.card.views.dashBridgeView).setColor(color, AirQualityCard.placeholderColor);
        ((_DashBridgeView) this.card.views.dashBridgeView).setProgress(progress * progressValue, Math.max(this.card.progressValue + 100.0d, 500.0d));
    }
}
