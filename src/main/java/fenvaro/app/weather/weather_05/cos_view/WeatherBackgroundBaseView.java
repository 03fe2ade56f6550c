/*
 * Abstract base for weather background views. It adds only the standard View constructors and
 * three abstract methods for subclasses to implement: one binds forecast data to an item index,
 * and two show a background either by a single index or by two indexes with a float offset.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.weather.HourlyForecast;

abstract public class WeatherBackgroundBaseView extends View {
    public WeatherBackgroundBaseView(Context context) {
        super(context);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherBackgroundBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    abstract public void setItemWeatherBg(int index, HourlyForecast data);

    abstract public void showItemWeatherBg(int index, int nextIndex, float offset);

    abstract public void showItemWeatherBg(int index);
}
