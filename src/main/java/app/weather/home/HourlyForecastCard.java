/*
 * Shows a horizontal strip of hourly forecasts, with sunrise and sunset entries placed between the
 * hours they fall in. The constructor sizes every cell from the screen metrics and sets up the
 * RecyclerView. bind stores the WeatherData, refreshes the time format and calls refreshRows,
 * which merges up to 24 hourly entries with sun events and hands the list to the adapter. Later
 * updates arrive through onChanged when mask bit 8 is set, and only hourly cells respond to taps.
 */
package app.weather.home;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.binding.weather.RootBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qhonor.ntdqzbthz.R;

import app.ui.list.DailyViewHolder;
import app.ui.list.BaseListAdapter;
import app.util2.ClickGuard;
import app.util2.FormatUtils;
import app.util2.DailyPageBase;
import app.weather.DailyForecast;
import app.weather.Expirable;
import app.weather.HourlyForecast;
import app.weather2.TimeComparator;
import app.weather2.WeatherData;
import app.weather2.WeatherData.DataSelector;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import ui.prefs.UiPrefs.UnitPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class HourlyForecastCard extends CardViewHolder
{
    public final DailyPageBase layoutHelper;
    /**
     * Pixel size of each cell, computed once in the constructor and applied to every created view.
     */
    public final int itemWidth, itemHeight;

    public final RootBinding binding;

    public WeatherData weatherData;
    /**
     * True only during a bind in force mode; refreshRows passes it to updateItems, so later
     * onChanged refreshes always pass false.
     */
    public boolean animate;

    @Override
    public final int getUpdateFlags()
    {
        // Bit 8 is the change mask this card listens for, and onChanged tests the same bit.
        return 8;
    }

    @Override
    public final void onVisibilityChanged(boolean toUser)
    {
    }

    @Override
    public final void bind(WeatherData data)
    {
        animate = isForceMode();
        weatherData = data;
        // The pattern is reapplied on every bind so a changed short-time preference takes effect,
        // and the zone is the city's, so hours show in that city's time.
        timeFormat.applyLocalizedPattern(UnitPrefs.getShortTimePattern());
        timeFormat.setTimeZone(data.cityData.timeZone);
        refreshRows();
        animate = false;
    }

    @Override
    public final void onChanged(int changeMask)
    {
        if ((changeMask & 8) != 0)
            refreshRows();
    }

    /**
     * Field initializers such as this one, itemClickListener and adapter run after super returns
     * and before the rest of the constructor body, so adapter is already set when the constructor
     * attaches it.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(UnitPrefs.getShortTimePattern(), Locale.US);

    public HourlyForecastCard(RootBinding binding, final MainActivity activity, MainFragment lastTask)
    {
        super(binding, activity, lastTask);

        this.binding = binding;

        DisplayMetrics dm = ((BaseFragmentActivity) activity).getDisplayMetrics();
        // 列数从5或6起，逐步增加直到条目高度小于屏幕高度的30%
        int columns = dm.widthPixels > 1000 ? 6 : 5;
        float width, height;
        // Example: on a 2340 by 1080 screen the loop starts at 6 columns (width 390, height 682.5)
        // and adds columns until the height drops under 324, stopping at 13 columns with cells of
        // 180 by 315. On a 1080 by 2340 screen it stops at once with 6 columns of 180 by 315.
        while (true)
        {
            width = (float) dm.widthPixels / columns;
            height = 1.75f * width;
            if (height < dm.heightPixels * 0.3f)
                break;

            columns++;
        }
        itemWidth = (int) width;
        itemHeight = (int) height;

        ((RecyclerView) this.binding.root).getLayoutParams().height = itemHeight;
        ((RecyclerView) this.binding.root).setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) this.binding.root).setHasFixedSize(true);
        ((RecyclerView) this.binding.root).setItemAnimator(null);

        // The list is pinned to one cell's height and scrolls horizontally; DailyPageBase gets the
        // item layout, the list and the column count, and onCreateViewHolder takes its views from
        // it.
        layoutHelper = new DailyPageBase(R.layout.fragment_main_holder_hourly_list_item, (RecyclerView) this.binding.root, columns);
        ((RecyclerView) this.binding.root).setAdapter(adapter);
    }

    public final void refreshRows()
    {
        DataSelector selector = weatherData.selector;
        // Up to 24 hourly entries are requested; when the selector yields none, the fallback
        // selection over the full hourly list is used instead.
        ArrayList input = selector.getHourlyForecasts(24);
        if (input.isEmpty())
            input = DataSelector.selectWithFallback(selector.weatherData.getHourlyList(), 24);

        ArrayList result;
        // With zero or one entry there is no time span to place sun events in, so the list is
        // shown as it is.
        if (input.size() <= 1)
        {
            result = new ArrayList<>(input);
        }
        else
        {
            // The span runs from the first entry to the last, and only sun events strictly inside
            // it are added (kind 1 for sunrise, kind 2 for sunset), so after sorting each marker
            // has hourly entries on both sides.
            long firstTime = ((HourlyForecast) input.get(0)).timestamp;
            long lastTime = ((HourlyForecast) input.get(input.size() - 1)).timestamp;
            ArrayList<DailyForecast> dailies = selector.weatherData.getDailyList();
            result = new ArrayList<>(input);
            // 把落在小时列表时间范围内的日出、日落插入列表
            for (DailyForecast daily : dailies)
            {
                long sunrise = daily.sunrise;
                if (sunrise > firstTime && sunrise < lastTime)
                    result.add(new DataSelector.InterpolatedItem(sunrise, 1));

                long sunset = daily.sunset;
                if (sunset > firstTime && sunset < lastTime)
                    result.add(new DataSelector.InterpolatedItem(sunset, 2));
            }
            Collections.sort(result, new TimeComparator());
            // 用前后相邻的小时数据重建日出、日落条目
            for (int i = 0; i < result.size(); i++)
            {
                // Each marker is replaced by a new InterpolatedItem built from the nearest
                // HourlyForecast before and after it; the scans step over any neighbouring
                // markers. Example: a 06:30 sunrise between the 06:00 and 07:00 entries is rebuilt
                // from those two.
                Expirable item = (Expirable) result.get(i);
                if (item instanceof DataSelector.InterpolatedItem)
                {
                    int before = i;
                    Expirable prev;
                    do
                    {
                        before--;
                        prev = (Expirable) result.get(before);
                    }
                    while (!(prev instanceof HourlyForecast));

                    int after = i;
                    Expirable next;
                    do
                    {
                        after++;
                        next = (Expirable) result.get(after);
                    }
                    while (!(next instanceof HourlyForecast));

                    DataSelector.InterpolatedItem sunItem = (DataSelector.InterpolatedItem) item;
                    result.set(i, new DataSelector.InterpolatedItem((HourlyForecast) prev, (HourlyForecast) next,
                            sunItem.timestamp, sunItem.kind));
                }
            }
        }

        adapter.updateItems(result, animate);
    }

    /**
     * Reads the item that onBindViewHolder stored on the holder; sun-event cells are not
     * HourlyForecast, so tapping them opens nothing.
     */
    public final DailyViewHolder.OnItemClickListener itemClickListener = holder ->
    {
        if (ClickGuard.isFastClick())
            return;

        Object item = holder.item;
        if (item instanceof HourlyForecast)
        {
            HourlyForecast forecast = (HourlyForecast) item;
            ((WeatherActivityBase) activity).enqueueWithPromotion(activity.createHourlyFragment(forecast.code, forecast.timestamp));
        }
    };

    public final BaseListAdapter<Object, RecyclerView.ViewHolder> adapter = new BaseListAdapter<Object, RecyclerView.ViewHolder>()
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Every cell gets the width and height computed in the constructor, which replace
            // whatever the inflated layout declared.
            View view = layoutHelper.get();
            view.getLayoutParams().width = itemWidth;
            view.getLayoutParams().height = itemHeight;

            DailyViewHolder holder = new DailyViewHolder(view);
            holder.setOnItemClickListener(itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            DailyViewHolder vh = (DailyViewHolder) holder;
            Expirable expirable = (Expirable) getItem(position);
            vh.item = expirable;

            final AppCompatTextView timeTv = (AppCompatTextView) vh.findView(R.id.holder_top_hourly_item_tv_time);
            final AppCompatTextView probTv = (AppCompatTextView) vh.findView(R.id.holder_top_hourly_item_tv_prec);
            final AppCompatTextView tempTv = (AppCompatTextView) vh.findView(R.id.holder_top_hourly_item_tv_temp);
            final AppCompatImageView imgWeatherIcon = (AppCompatImageView) vh.findView(R.id.holder_top_hourly_item_iv_weather_icon);
            final AppCompatImageView preIcon = (AppCompatImageView) vh.findView(R.id.holder_top_hourly_item_iv_prec);
            // Holders are reused between hourly and sun-event cells, so each branch sets
            // visibility both ways, and the sun branch clears the temperature text.
            if (expirable instanceof HourlyForecast)
            {
                HourlyForecast hourly = (HourlyForecast) expirable;
                timeTv.setText(timeFormat.format(hourly.date));
                probTv.setText(FormatUtils.formatPercent(hourly.avg));
                tempTv.setText(FormatUtils.formatTemp(hourly.hi, false));
                imgWeatherIcon.setImageResource(hourly.precision);
                preIcon.setColorFilter(ClickGuard.getTempColor(hourly.avg));
                probTv.setTextColor(ClickGuard.getTempColor(hourly.avg));

                preIcon.setVisibility(View.VISIBLE);
                probTv.setVisibility(View.VISIBLE);
            }

            if (expirable instanceof DataSelector.InterpolatedItem)
            {
                DataSelector.InterpolatedItem interpolatedItem = (DataSelector.InterpolatedItem) expirable;
                timeTv.setText(timeFormat.format(interpolatedItem.timestamp));
                tempTv.setText("");
                if (interpolatedItem.kind == 1)
                    imgWeatherIcon.setImageResource(R.drawable.ic_weather_sunrise);

                if (interpolatedItem.kind == 2)
                    imgWeatherIcon.setImageResource(R.drawable.ic_weather_sunset);

                // INVISIBLE keeps the space these views take, unlike GONE.
                preIcon.setVisibility(View.INVISIBLE);
                probTv.setVisibility(View.INVISIBLE);
            }

            String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
        }
    };

    public static final int DEFAULT_TYPE = 0;
}
