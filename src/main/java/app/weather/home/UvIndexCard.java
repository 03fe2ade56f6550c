/*
 * Card that shows the UV index as a bar and a level label. updateUvIndex reads the sample with id
 * 32 from the current hourly entry, falls back to the current daily entry's samplesById, and uses
 * 0 when neither has one. The bar and label are redrawn on the first call and afterwards only when
 * that integer changes. bind and onChanged with bit 0x8 both run it, and onPartialUpdate forwards
 * to onChanged.
 */
package app.weather.home;

import android.view.View;

import app.binding.weather.CardBinding;
import app.binding.weather.ToolbarBinding;
import app.res.StringResources;
import app.uv.UvIndexHelper;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather2.WeatherData;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_view.uv_index.UvIndexBarView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class UvIndexCard extends CardViewHolder {
    public static final int INITIAL_VALUE = 0;

    public final UvIndexHelper uvHelper;
    public int uvIndex;
    public boolean needsAnimation;
    public WeatherData weatherData;
    private boolean uvShown;

    public UvIndexCard(CardBinding binding, MainActivity mainActivity, MainFragment host) {
        super(binding, mainActivity, host);

        ((FontScaleTextView) binding.titleText).setText(R.string.w_UV_Index);
        uvHelper = new UvIndexHelper(mainActivity, ((ToolbarBinding) binding.content).getRoot());

        ((ToolbarBinding) binding.content).getRoot().addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Clears the flag that a redraw set, the next time the content view is
                        // attached to a window.
                        if (needsAnimation) {
                            needsAnimation = false;
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {}
                });
    }

    @Override
    public final int getUpdateFlags() {
        // 8 is bit 0x8, the only bit onChanged checks.
        return 8;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {}

    @Override
    public final void bind(WeatherData data) {
        this.weatherData = data;
        updateUvIndex();
    }

    @Override
    public final void onPartialUpdate(int flags) {
        onChanged(flags);
    }

    @Override
    public final void onChanged(int flags) {
        if ((flags & 0x8) != 0) {
            updateUvIndex();
        }
    }

    public final void updateUvIndex() {
        int index = 0;

        WeatherData.DataSelector selector = this.weatherData.selector;
        HourlyForecast hourly = selector.getCurrentHourly();
        WeatherDetail sample = hourly == null ? null : hourly.getSample(32);
        if (sample != null) {
            // The sample value is text parsed as a double and truncated toward zero, so "6.8"
            // gives 6; text that is not a number throws NumberFormatException.
            index = (int) Double.parseDouble(sample.value);
        } else {
            DailyForecast daily = selector.getCurrentDaily();
            if (daily != null) {
                sample = daily.samplesById.get(32);
                if (sample != null) {
                    index = (int) Double.parseDouble(sample.value);
                }
            }
        }

        // The first update always sets the bar and label, even when the index is 0.
        if (!uvShown || index != uvIndex) {
            uvShown = true;
            uvIndex = index;
            // The label is the UV-level prefix string, a space, and the helper's level name for
            // the index.
            UvIndexHelper helper = this.uvHelper;
            ((UvIndexBarView) helper.binding.uvBar).setUvIndex(index);
            ((FontScaleTextView) helper.binding.levelText).setText(
                    helper.getString(StringResources.w_UV_LEVEL_IS) + " " + helper.getLevelName(index));
            needsAnimation = true;
        }
    }
}
