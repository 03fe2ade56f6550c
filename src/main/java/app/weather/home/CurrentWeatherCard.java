/*
 * Card that shows current conditions for one city: temperature, description and real-feel, today's
 * low and high, a date line, an air-quality row, a notice row with a sliding indicator, and a
 * typhoon row. bind stores the WeatherData and runs all five update methods, while onChanged
 * reruns subsets of them chosen by flag bits. Most updates compare the object the selector
 * returns, by identity, with the one they last drew, and touch views only when it differs.
 * updateForecast and updateTemperature also redraw while needsRefresh is set during bind. Clicks
 * on the rows open city scenes by cityId through the activity's enqueueWithPromotion.
 */
package app.weather.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.binding.weather.CurrentWeatherBinding;
import views.ViewFinder;
import app.scene.AirQualityScene;
import app.scene.TyphoonScene;
import app.ui.loading.BaseLoadingFragment;
import app.util2.ClickGuard;
import app.util2.FloatAnimator;
import app.util2.FormatUtils;
import app.weather.DailyForecast;
import app.weather.GeoLocation;
import app.weather.HourlyForecast;
import app.weather.WeatherAlert;
import app.weather.WeatherDetail;
import app.weather.WeatherSnapshot;
import app.weather2.WeatherData;
import ui.prefs.UiPrefs;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class CurrentWeatherCard extends CardViewHolder {
    public static final int INITIAL_VALUE = 0;

    public final CurrentWeatherBinding binding;
    /**
     * Built from the short date pattern plus the weekday. bind re-applies the pattern and the
     * city's time zone before each use, so the date text follows the current preference and the
     * city being shown.
     */
    public final SimpleDateFormat dayFormat =
            new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern() + "EEEE", FormatUtils.getLocale());

    /**
     * Set from isForceMode() at the start of bind and cleared at its end. While it is true,
     * updateForecast and updateTemperature redraw even when the selected object is unchanged.
     */
    public boolean needsRefresh;
    public WeatherData weatherData;
    public final FloatAnimator pulseAnimator;
    public String lastUpdateText;
    /**
     * Identity markers for what each update last drew. A fresh Object never equals a selector
     * result or null, so the first update of each kind always draws.
     */
    public Object lastForecast = new Object();
    public Object lastCurrent = new Object();
    public Object lastAlert = new Object();
    public Object lastSummary = new Object();

    public CurrentWeatherCard(CurrentWeatherBinding binding, MainActivity activity, MainFragment host) {
        super(binding, activity, host);
        this.binding = binding;

        // Opens the air-quality scene for the bound city, with the city id passed in the
        // fragment's bundle under "cityId".
        binding.airQualityLayout.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) return;
            WeatherActivityBase baseActivity = this.activity;
            int cityId = weatherData.cityData.cityId;
            BaseLoadingFragment<WeatherActivityBase> fragment = new AirQualityScene();
            Bundle bundle = new Bundle();
            bundle.putInt("cityId", cityId);
            fragment.initActivity(baseActivity, bundle);
            baseActivity.enqueueWithPromotion(fragment);
        });

        binding.currentLayout.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (weatherData != null) {
                this.activity.enqueueWithPromotion(this.activity.createCurrentFragment(weatherData.cityData.cityId));
            }
        });

        binding.typhoonLayout.setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (weatherData != null) {
                // The typhoon scene gets the city id in the same way as the air-quality scene, as
                // a "cityId" bundle entry passed to initActivity.
                BaseLoadingFragment<WeatherActivityBase> fragment = new TyphoonScene();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", weatherData.cityData.cityId);
                fragment.initActivity(this.activity, bundle);
                this.activity.enqueueWithPromotion(fragment);
            }
        });

        binding.alertLayout.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) return;
            if (weatherData != null) {
                this.activity.enqueueWithPromotion(this.activity.createAlertFragment(weatherData.cityData.cityId));
            }
        });

        // The animator repeats without end. Its first entry slides the notice indicator back to
        // rest with deceleration over the 0 to 250 range, and a second entry with no listener
        // covers the 0 to 5000 range.
        pulseAnimator = new FloatAnimator();
        pulseAnimator.animator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addAnimation(
                new FloatAnimator.AnimationUpdateListener() {
                    @Override
                    public final void onProgress(float factor) {
                        // Example: with a 40 px indicator, factor 0 gives -20 px and factor 1
                        // gives 0. The division is integer, so a 41 px width also gives -20. In
                        // RTL layouts the offset is mirrored to +20.
                        float ltrTranslateX = -binding.alertIndicator.getWidth() / 2 * (1f - factor);
                        boolean rtl =
                                binding.alertIndicator.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                        binding.alertIndicator.setTranslationX(ltrTranslateX * (rtl ? -1 : 1));
                    }
                },
                0,
                250,
                new DecelerateInterpolator());
        pulseAnimator.addAnimation(null, 0, 5_000, null);
    }

    @Override
    public final int getUpdateFlags() {
        // 360 is 0x168, which is exactly the bits 0x8, 0x20, 0x40 and 0x100 that onChanged tests.
        return 360;
    }

    @Override
    public final void bind(WeatherData weatherData) {
        needsRefresh = isForceMode();
        this.weatherData = weatherData;
        dayFormat.applyLocalizedPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE");
        dayFormat.setTimeZone(weatherData.cityData.timeZone);

        updateForecast();
        updateTemperature();
        updateTime();
        updateAlert();
        updateWarning();

        // updateWarning starts the animator only when the notice object changes. Starting it here
        // covers a rebind with the same notice after onVisibilityChanged has cancelled it.
        if (binding.alertLayout.getVisibility() == View.VISIBLE) {
            pulseAnimator.animator.start();
        }

        // Cleared so that later onChanged calls redraw only when the selected objects really
        // change.
        needsRefresh = false;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Cancels whatever the visible argument is; the next bind restarts the animator if the
        // notice row is visible.
        pulseAnimator.animator.cancel();
    }

    @Override
    public final void onChanged(int flags) {
        // Bit 0x8 reruns the three current-conditions updates, 0x40 reruns updateAlert, and either
        // 0x20 or 0x100 reruns updateWarning.
        if ((flags & 0x8) != 0) {
            updateForecast();
            updateTemperature();
            updateTime();
        }

        if ((flags & 0x40) != 0) {
            updateAlert();
        }

        if ((flags & 0x20) != 0 || (flags & 0x100) != 0) {
            updateWarning();
        }
    }

    public final void updateWarning() {
        // The selector's result is handled as a WeatherAlert, as some other non-null object cast
        // to GeoLocation, or as null. An alert shows its title, a location shows its countryCode,
        // and null hides the row and stops the indicator animation.
        Object summary = weatherData.selector.findNearestLocation();

        if (summary != lastSummary) {
            lastSummary = summary;

            if (summary instanceof WeatherAlert) {
                binding.alertText.setText(((WeatherAlert) summary).title);
                binding.alertLayout.setVisibility(View.VISIBLE);
                pulseAnimator.animator.start();
            } else if (summary != null) {
                binding.alertText.setText(((GeoLocation) summary).countryCode);
                binding.alertLayout.setVisibility(View.VISIBLE);
                pulseAnimator.animator.start();
            } else {
                binding.alertLayout.setVisibility(View.GONE);
                pulseAnimator.animator.cancel();
            }
        }

        // The typhoon row is recomputed on every call, whatever the notice check found. It is
        // visible only for a city with country code "JP" that has an alert with a non-empty
        // alertId whose title contains the fixed term.
        boolean kawnTrigger = false;
        if (Objects.equals(weatherData.cityData.countryCode, "JP")) { // Location is in Japan
            ArrayList<WeatherAlert> alerts = weatherData.getWeatherAlerts();
            for (int i = 0; i < alerts.size(); i++) {
                WeatherAlert alert = alerts.get(i);
                if (!TextUtils.isEmpty(alert.alertId) && alert.title.contains("強風")) {
                    kawnTrigger = true;
                    break;
                }
            }
        }

        binding.typhoonLayout.setVisibility(kawnTrigger ? View.VISIBLE : View.GONE);
    }

    public final void updateAlert() {
        // The holder's value may be replaced from another thread.
        Object value = weatherData.airQualityHolder.get();
        // Reading the holder once keeps the identity check and the drawing on the same value. Null
        // hides the air-quality row; otherwise the row shows the phrase and tints the icon with
        // the color for the snapshot's temperature.
        WeatherSnapshot snapshot = (WeatherSnapshot) value;
        if (snapshot != lastAlert) {
            lastAlert = snapshot;

            if (snapshot == null) {
                binding.airQualityLayout.setVisibility(View.GONE);
            } else {
                binding.airQualityLayout.setVisibility(View.VISIBLE);
                binding.airQualityText.setText(snapshot.phrase);
                binding.airQualityIcon.setColorFilter(WeatherSnapshot.temperatureColor(snapshot.temperature));
            }
        }
    }

    public final void updateTemperature() {
        DailyForecast daily = weatherData.selector.getCurrentDaily();
        // Missing daily data shows "--" for both the low and the high.
        if (daily != lastCurrent || needsRefresh) {
            lastCurrent = daily;

            if (daily == null) {
                binding.lowTempText.setText("--");
                binding.highTempText.setText("--");
            } else {
                binding.lowTempText.setText(FormatUtils.formatTemp(daily.loTemp, true));
                binding.highTempText.setText(FormatUtils.formatTemp(daily.hiTemp, true));
            }
        }
    }

    /**
     * Uses the current daily entry's region text when it is non-empty, and otherwise today's date
     * formatted by dayFormat in the city's time zone.
     */
    public final void updateTime() {
        DailyForecast daily = weatherData.selector.getCurrentDaily();
        String text = daily == null ? null : daily.region;
        if (TextUtils.isEmpty(text)) {
            text = dayFormat.format(new Date());
        }

        // Compared with equals rather than identity, because a new string is built on every call.
        if (!Objects.equals(lastUpdateText, text)) {
            lastUpdateText = text;
            binding.dateText.setText(text);
        }
    }

    public final void updateForecast() {
        HourlyForecast hourly = weatherData.selector.getCurrentHourly();
        // With no current hourly entry, the temperature and real-feel show "--" and the
        // description shows the updating-weather string.
        if (hourly != lastForecast || needsRefresh) {
            lastForecast = hourly;

            if (hourly == null) {
                binding.temperatureText.setText("--");
                binding.descriptionText.setText(R.string.w_common_updating_weather);
                binding.realFeelText.setText("--");
            } else {
                binding.temperatureText.setText(FormatUtils.formatTemp(hourly.hi, false));
                binding.descriptionText.setText(hourly.unit);

                // The real-feel text is the sample with id 21, formatted by
                // ViewFinder.formatDetail.
                WeatherDetail sample = hourly.getSample(21);
                binding.realFeelText.setText(ViewFinder.formatDetail(sample));

                String url = WeatherAppBase.storeUrlPrefix;
            }
        }
    }
}
