/*
 * Draws the air-quality page header whenever a page is selected or a matching data update arrives.
 * It looks the city up through AppGlobals.adConfig, reads the cached snapshot from
 * airQualityHolder, and fills the gauge, the three texts and six pollutant rows, or placeholders
 * when nothing is cached. After drawing it asks the city data for part 64 if that part is missing,
 * and the later onDataUpdated for that part redraws the page. applyTheme only restyles the texts
 * and never redraws data.
 */
package app.airquality.ui;

import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.weather.AirQualityMainViewBinding;
import res.StringRes;
import app.resources.AppGlobals;
import app.weather.WeatherSnapshot;
import app.weather2.WeatherData;

import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;

import pages.PageListener;

/**
 * The top section of the air-quality page: the AQI gauge and the six pollutant rows, drawn as
 * the home card (AirQualityCard) draws them, from the selected city's cached snapshot.
 */
public final class AirQualityMainPresenter extends PageListener {

    public final AirQualityMainViewBinding views;
    /**
     * Zero until onPageSelected sets it, so updates that arrive before then match only a city id
     * of 0.
     */
    public int cityId;

    public AirQualityMainPresenter(AirQualityMainViewBinding views) {
        this.views = views;
    }

    @Override
    public void onDataUpdated(int cityId, int flags) {
        // Updates for other cities are ignored, and so are updates without bit 64.
        if (cityId == this.cityId && (flags & 64) != 0) {
            refreshData();
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onPageSelected(int cityId) {
        this.cityId = cityId;
        refreshData();
    }

    @Override
    public void applyTheme(int textColor, int secondaryTextColor, float textScale) {
        // Values and key labels share one size of 12dp times textScale, so 1.5 gives 18dp. The
        // gauge, category and description texts only change color.
        for (AppCompatTextView view : texts()) {
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f * textScale);
        }
        ((AppCompatTextView) views.tvDes).setTextColor(secondaryTextColor);
        ((AppCompatTextView) views.tvAqi).setTextColor(textColor);
        ((AppCompatTextView) views.tvCategory).setTextColor(textColor);
    }

    public void refreshData() {
        // A null city keeps snapshot null, which selects the placeholder branch, and it also skips
        // the fetch request at the end.
        WeatherData data = AppGlobals.adConfig.findCity(cityId);
        WeatherSnapshot latest = null;
        if (data != null) {
            // Null means nothing has been cached yet for this city.
            latest = (WeatherSnapshot) data.airQualityHolder.get();
        }
        _DashBridgeView gauge = (_DashBridgeView) views.dashBridgeView;
        AppCompatTextView[] values = values();
        AppCompatImageView[] colors = colors();
        if (latest == null) {
            // Color, loading state, "--" texts and placeholder dots are all set together, so a
            // page that had data before shows none of the old values.
            gauge.setColor(-14953316, AirQualityCard.placeholderColor);
            gauge.setLoading();
            ((AppCompatTextView) views.tvAqi).setText("--");
            ((AppCompatTextView) views.tvCategory).setText(StringRes.Accu_Loading);
            ((AppCompatTextView) views.tvDes).setText(StringRes.Accu_AirQualityDescription);
            for (int i = 0; i < values.length; i++) {
                values[i].setText("--");
                colors[i].setColorFilter(AirQualityCard.placeholderColor);
            }
        } else {
            gauge.setColor(WeatherSnapshot.temperatureColor(latest.temperature), AirQualityCard.placeholderColor);
            // The maximum is at least 500 and always 100 above the value: 120 gives 500 and 450
            // gives 550, so the gauge never shows full.
            gauge.setProgress(latest.temperature, Math.max(latest.temperature + 100.0d, 500.0d));
            ((AppCompatTextView) views.tvAqi).setText(WeatherSnapshot.formatValue(latest.temperature));
            ((AppCompatTextView) views.tvCategory).setText(latest.humidity);
            ((AppCompatTextView) views.tvDes).setText(latest.pressure);
            // This order matches values() and colors(): windSpeed fills the PM2.5 row, and so on
            // through uvIndex for CO. Each dot uses the same color scale as the gauge.
            double[] levels = {latest.windSpeed, latest.windGust, latest.dewPoint, latest.visibility, latest.cloudCover, latest.uvIndex};
            for (int i = 0; i < values.length; i++) {
                values[i].setText(WeatherSnapshot.formatValue(levels[i]));
                colors[i].setColorFilter(WeatherSnapshot.temperatureColor(levels[i]));
            }
        }
        // This runs after either branch. The empty id array and flag 64 go to updateWeatherData,
        // and the result comes back through onDataUpdated.
        if (data != null && data.getMissingFlags(64) != 0) {
            data.updateWeatherData(new int[0], 64);
        }
    }

    /** PM2.5, PM10, SO2, NO2, O3, CO: the order AirQualityCard fills them in. */
    private AppCompatTextView[] values() {
        return new AppCompatTextView[]{(AppCompatTextView) views.tvValuePm25, (AppCompatTextView) views.tvValuePm10,
                (AppCompatTextView) views.tvValueSo2, (AppCompatTextView) views.tvValueNo2,
                (AppCompatTextView) views.tvValueO3, (AppCompatTextView) views.tvValueCo};
    }

    /**
     * Same order as values(), so index i pairs a value text with its dot.
     */
    private AppCompatImageView[] colors() {
        return new AppCompatImageView[]{(AppCompatImageView) views.ivColorPm25, (AppCompatImageView) views.ivColorPm10,
                (AppCompatImageView) views.ivColorSo2, (AppCompatImageView) views.ivColorNo2,
                (AppCompatImageView) views.ivColorO3, (AppCompatImageView) views.ivColorCo};
    }

    /**
     * The six value texts come first, then the six key labels in the same pollutant order;
     * applyTheme styles all twelve the same way.
     */
    private AppCompatTextView[] texts() {
        AppCompatTextView[] values = values();
        AppCompatTextView[] all = new AppCompatTextView[12];
        System.arraycopy(values, 0, all, 0, 6);
        all[6] = (AppCompatTextView) views.tvKeyPm25;
        all[7] = (AppCompatTextView) views.tvKeyPm10;
        all[8] = (AppCompatTextView) views.tvKeySo2;
        all[9] = (AppCompatTextView) views.tvKeyNo2;
        all[10] = (AppCompatTextView) views.tvKeyO3;
        all[11] = (AppCompatTextView) views.tvKeyCo;
        return all;
    }
}
