/*
 * Fills a fixed set of rows, one per child of the root LinearLayout, with the bound city's daily
 * forecasts, and opens a daily detail fragment when a row is tapped. The constructor wraps each
 * child in an HourlyItemBinding and gives it a click listener that finds its day in viewToDay,
 * which populateDays refreshes. bind sets both formatters to the city's time zone and fills the
 * rows; onChanged refills them when flag bit 8 is set.
 */
package app.weather.home;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.weather.RootBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.weather.HourlyItemBinding;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.weather2.WeatherData;
import app.weather.DailyForecast;
import ui.prefs.UiPrefs;
import app.util2.ClickGuard;
import app.util2.FormatUtils;
import views.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class DailyForecastHelper extends CardViewHolder {
    public final RootBinding hostActivity;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat dateFormat;
    public WeatherData forecastData;
    public final ArrayList<HourlyItemBinding> dayHolders = new ArrayList<>();
    /**
     * Maps each row's root layout to the day it last showed; the row click listeners read it to
     * know which day was tapped.
     */
    public final HashMap<View, DailyForecast> viewToDay = new HashMap<>();

    public Object firstDay = new Object(); // default to sentinel so first real data always updates
    public Object lastDay = new Object(); // default to sentinel so first real data always updates
    /**
     * True only while bind runs in force mode; it makes populateDays redraw even when the day
     * range is unchanged.
     */
    public boolean isRefreshing;

    public DailyForecastHelper(RootBinding activity, MainActivity mainActivity, MainFragment fragment) {
        super(activity, mainActivity, fragment);
        hostActivity = activity;
        dayFormat = new SimpleDateFormat("EE", FormatUtils.getLocale());
        // The weekday format follows the app locale, while the short date pattern uses Locale.US
        // symbols; bind reapplies both patterns and the city's time zone before each fill.
        dateFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), Locale.US);

        // Initialize entries in dayHolders
        for (int i = 0; i < ((LinearLayout) hostActivity.root).getChildCount(); i++) {
            View child = ((LinearLayout) hostActivity.root).getChildAt(i);
            HourlyItemBinding dayRef = new HourlyItemBinding(
                    (ConstraintLayout) child,
                    (CachedImageView) requireView(R.id.holder_daily_iv_daily_icon, child),
                    (CachedImageView) requireView(R.id.holder_daily_iv_prec, child),
                    (MarqueeTextView) requireView(R.id.holder_daily_tv_date, child),
                    (MarqueeTextView) requireView(R.id.holder_daily_tv_des, child),
                    (MarqueeTextView) requireView(R.id.holder_daily_tv_des_ANCHOR, child),
                    (FontScaleTextView) requireView(R.id.holder_daily_tv_prec, child),
                    (FontScaleTextView) requireView(R.id.holder_daily_tv_temp, child),
                    (MarqueeTextView) requireView(R.id.holder_daily_tv_week, child),
                    (MarqueeTextView) requireView(R.id.holder_daily_tv_week_ANCHOR, child)
            );
            dayHolders.add(dayRef);
            // Set click listener to open daily forecast for clicked day
            child.setOnClickListener(view -> {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Null until populateDays has placed a day on this row; in that case the tap does
                // nothing.
                DailyForecast day = viewToDay.get(view);
                if (day != null) {
                    ((WeatherActivityBase) this.activity).enqueueWithPromotion(
                            this.activity.createDailyFragment(forecastData.cityData.cityId, day.timestamp));
                }
            });
        }
    }

    // Looks up a required child view, failing the same way generated view bindings do.
    private static View requireView(int id, View root) {
        View view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onVisibilityChanged(boolean isHistory) {
    }

    @Override
    public final void bind(WeatherData forecastData) {
        // Force mode is captured before populateDays and cleared after it, so only this call
        // bypasses the unchanged-range shortcut.
        isRefreshing = isForceMode();
        this.forecastData = forecastData;
        dayFormat.applyLocalizedPattern("EE");
        dayFormat.setTimeZone(forecastData.cityData.timeZone);
        dateFormat.applyLocalizedPattern(UiPrefs.UnitPrefs.getShortDatePattern());
        dateFormat.setTimeZone(forecastData.cityData.timeZone);

        populateDays();
        isRefreshing = false;
    }

    @Override
    public final void onChanged(int visibilityFlag) {
        // Bit 8 is the flag this holder reports from getUpdateFlags; other bits are ignored.
        if ((visibilityFlag & 8) != 0) {
            populateDays();
        }
    }

    public final void populateDays() {
        // Find the number of days to show
        ArrayList<DailyForecast> days = forecastData.selector.getDailyForecasts(dayHolders.size());
        if (days.isEmpty()) {
            days = WeatherData.DataSelector.selectWithFallback(forecastData.selector.weatherData.getDailyList(), dayHolders.size());
        }
        DailyForecast newFirstDay = days.isEmpty() ? null : days.get(0);
        DailyForecast newLastDay = days.isEmpty() ? null : days.get(days.size() - 1);

        // Identity, not equality, decides whether to redraw. The initial sentinel objects match
        // neither null nor any day, so the first call always proceeds, even with an empty list.
        // Later, a list whose first and last entries are the same objects as before is skipped
        // unless isRefreshing is set.
        if (firstDay == newFirstDay && lastDay == newLastDay && !isRefreshing) {
            return;
        }

        firstDay = newFirstDay;
        lastDay = newLastDay;

        // Xác định kích thước chữ dự kiến ở từng dòng
        Paint paint = new Paint();

        ArrayList<String> dates = new ArrayList<>(days.size());
        ArrayList<String> names = new ArrayList<>(days.size());
        ArrayList<String> dayLabels = new ArrayList<>(days.size());

        String longestDateText = null;
        float longestDateSize = 0f;
        String longestNameText = null;
        float longestNameSize = 0f;

        // Định dạng tất cả các nhãn ngày và tìm nhãn dài nhất
        for (DailyForecast dayData : days) {
            // Weekday and full-date strings share one running maximum, so longestDateText ends as
            // the widest string of either kind. With an empty list, both longest texts stay null.
            String weekDay = dayFormat.format(dayData.date);
            dates.add(weekDay);
            float weekDayWidth = paint.measureText(weekDay);
            if (weekDayWidth > longestDateSize) {
                longestDateSize = weekDayWidth;
                longestDateText = weekDay;
            }

            String fullDate = dateFormat.format(dayData.date);
            names.add(fullDate);
            float fullDateWidth = paint.measureText(fullDate);
            if (fullDateWidth > longestDateSize) {
                longestDateSize = fullDateWidth;
                longestDateText = fullDate;
            }

            // A day counts as daytime while the current time is before its sunset value. That test
            // picks summary or unit here, and the icon and chance fields below.
            boolean isDay = System.currentTimeMillis() < dayData.sunset;
            String description = isDay ? dayData.summary : dayData.unit;
            dayLabels.add(description);
            float descriptionWidth = paint.measureText(description);
            if (descriptionWidth > longestNameSize) {
                longestNameSize = descriptionWidth;
                longestNameText = description;
            }
        }

        // Điền văn bản vào từng dòng
        for (int i = 0; i < dayHolders.size(); i++) {
            HourlyItemBinding dayRef = dayHolders.get(i);

            // Nếu không đủ ngày cho vị trí này thì ẩn phần tử
            if (i >= days.size()) {
                dayRef.rootLayout.setVisibility(View.GONE);
                continue;
            }

            DailyForecast day = days.get(i);

            dayRef.rootLayout.setVisibility(View.VISIBLE);
            viewToDay.put(dayRef.rootLayout, day);

            boolean isDay = System.currentTimeMillis() < day.sunset;
            // Every visible row receives the same widest strings in dateText and nameText, while
            // titleText, timeText and subtitleText carry that row's own values.
            dayRef.dateText.setText(longestDateText);
            dayRef.nameText.setText(longestNameText);
            dayRef.titleText.setText(names.get(i));
            dayRef.timeText.setText(dates.get(i));
            // cloudPercent and humidity are passed as drawable resource ids.
            dayRef.iconImage.setImageResource(isDay ? day.cloudPercent : day.humidity);
            dayRef.subtitleText.setText(dayLabels.get(i));
            dayRef.unitText.setText(FormatUtils.formatTempRange(day.hiTemp, day.loTemp, false));
            double dayChance = isDay ? day.rainChance : day.snowChance;
            // The chosen chance sets both the text color and the background image's color filter
            // through ClickGuard.getTempColor.
            dayRef.tempText.setTextColor(ClickGuard.getTempColor(dayChance));
            dayRef.backgroundImage.setColorFilter(ClickGuard.getTempColor(dayChance));
            dayRef.tempText.setText(FormatUtils.formatPercent(dayChance));
        }
    }

    @Override
    public final int getUpdateFlags() {
        // Matches the bit tested in onChanged, so only that change triggers a refill.
        return 8;
    }
}
