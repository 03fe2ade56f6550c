/*
 * Drives a horizontal RecyclerView of daily forecasts for the preview screen, with the list,
 * progress bar and selectable area supplied by the caller. The adapter copies each new list in
 * setData and inflates one card layout per item. It attaches the shared high and low curve helpers
 * once per created view, then fills the texts, icon and curve values when an item is bound.
 */
package ui.preview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.chart.CurvePath;
import app.util2.FormatUtils;
import app.weather.DailyForecast;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;
import ui.prefs.UiPrefs;

/**
 * One data source's daily row of the preview: its next days (weekday, date, icon and the high
 * and low temperature curves) and the progress shown until they load.
 */
public final class DailyListHolder {
    public final RecyclerView contentView;
    public final ContentLoadingProgressBar loadingView;
    public final View selectArea;
    /**
     * Weekday abbreviation in the app's locale, while the date below uses the user's short date
     * pattern with US symbols so its digits stay ASCII.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EE", FormatUtils.getLocale());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), Locale.US);
    /**
     * Both curve helpers are shared by every card and each reads one temperature from an item, so
     * they expect DailyForecast objects and throw ClassCastException on anything else.
     */
    public final CurvePath<Object> upperCurve = new CurvePath<Object>() {
        @Override
        public double toValue(Object item) {
            return ((DailyForecast) item).hiTemp;
        }
    };
    public final CurvePath<Object> lowerCurve = new CurvePath<Object>() {
        @Override
        public double toValue(Object item) {
            return ((DailyForecast) item).loTemp;
        }
    };
    public final Adapter adapter = new Adapter();

    public DailyListHolder(Activity activity, RecyclerView contentView, ContentLoadingProgressBar loadingView, View selectArea) {
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.selectArea = selectArea;
        // Horizontal and not reversed, so day 0 sits at the start of the row.
        contentView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        contentView.setAdapter(adapter);
    }

    public final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<DailyForecast> items = new ArrayList<>();

        /**
         * Copies the entries, so later changes to the caller's list stay hidden until the next
         * call; an empty list empties the row, and the whole row is redrawn each time.
         */
        public void setData(ArrayList<DailyForecast> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The curve helpers are set here rather than in onBindViewHolder because they never
            // change per item, and recycled views keep them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_preview_daily_item, parent, false);
            ((CurveItemView) view.findViewById(R.id.preview_item_curve_high)).setCurveHelper(upperCurve);
            ((CurveItemView) view.findViewById(R.id.preview_item_curve_low)).setCurveHelper(lowerCurve);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DailyForecast day = items.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.preview_item_tv_time)).setText(dayFormat.format(day.date));
            ((TextView) view.findViewById(R.id.preview_item_tv_date)).setText(dateFormat.format(day.date));
            ((WeatherIconImageView) view.findViewById(R.id.preview_item_iv_weather)).setImageResource(day.cloudPercent);
            CurveItemView high = view.findViewById(R.id.preview_item_curve_high);
            // Each curve view gets its adapter position along with its own temperature label; the
            // high and low labels differ only in the second argument of setText.
            high.setPosition(position);
            high.setText(FormatUtils.formatTemp(day.hiTemp, false), true, false);
            CurveItemView low = view.findViewById(R.id.preview_item_curve_low);
            low.setPosition(position);
            low.setText(FormatUtils.formatTemp(day.loTemp, false), false, false);
        }
    }
}
