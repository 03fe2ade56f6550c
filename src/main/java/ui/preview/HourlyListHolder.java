/*
 * Drives a horizontal RecyclerView of hourly forecasts for the preview screen. setData copies the
 * list, each item inflates the hourly card layout, and binding writes the formatted hour, the icon
 * and the temperature text.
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

import app.util2.FormatUtils;
import app.weather.HourlyForecast;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import ui.prefs.UiPrefs;

/**
 * One data source's hourly row of the preview: the list of its next hours (time, icon,
 * temperature) and the progress shown until they load.
 */
public final class HourlyListHolder {
    public final RecyclerView contentView;
    public final ContentLoadingProgressBar loadingView;
    public final View selectArea;
    /**
     * Built once from the user's short time pattern with US symbols, so a pattern change made
     * after construction is not seen by this holder.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortTimePattern(), Locale.US);
    public final Adapter adapter = new Adapter();

    public HourlyListHolder(Activity activity, RecyclerView contentView, ContentLoadingProgressBar loadingView, View selectArea) {
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.selectArea = selectArea;
        // Laid out left to right, with the first hour at the start of the row.
        contentView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        contentView.setAdapter(adapter);
    }

    public final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<HourlyForecast> items = new ArrayList<>();

        /**
         * Replaces the whole content: clears, copies the new entries and redraws every item. An
         * empty list leaves an empty row, and the caller's list can change afterwards without
         * affecting it.
         */
        public void setData(ArrayList<HourlyForecast> list) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_preview_hourly_item, parent, false);
            // An anonymous ViewHolder is enough because binding looks its child views up from
            // itemView each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HourlyForecast hourly = items.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.preview_item_tv_time)).setText(timeFormat.format(hourly.date));
            ((WeatherIconImageView) view.findViewById(R.id.preview_item_iv_weather)).setImageResource(hourly.precision);
            ((TextView) view.findViewById(R.id.preview_item_tv_temp)).setText(FormatUtils.formatTemp(hourly.hi, false));
        }
    }
}
