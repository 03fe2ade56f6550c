/*
 * Runnable that calls WeatherIconImageView.allStartOrStop with the flag fixed at construction, so
 * each instance always sends the same start or stop request.
 */
package app.weather.home;

import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;

public final class IconAnimationToggler implements Runnable {
    public final boolean enabled;

    public IconAnimationToggler(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        WeatherIconImageView.allStartOrStop(enabled);
    }
}
