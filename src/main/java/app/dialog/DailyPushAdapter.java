/*
 * Adapter for the daily push dialog's list, where each row shows one WeatherDetail as an icon, a
 * label and a formatted value. onCreateViewHolder inflates the row layout with
 * ClickGuard.inflateView and wraps it in a DailyViewHolder. onBindViewHolder then looks up that
 * row's views and fills them from the item at the given position.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.qhonor.ntdqzbthz.R;

import app.adapter.ItemAdapter;
import app.ui.list.DailyViewHolder;
import app.util2.ClickGuard;
import app.weather.WeatherDetail;
import views.ViewFinder;

/**
 * 每日推送Dialog中RecyclerView的数据集适配器
 */
public final class DailyPushAdapter extends ItemAdapter {
  /**
   * Supplied by the dialog and reused for every row inflation, so rows take their context from it.
   */
  public final LayoutInflater inflater;

  public DailyPushAdapter(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds only because onCreateViewHolder in this class always creates DailyViewHolder.
    DailyViewHolder h = ((DailyViewHolder) holder);
    // Item的icon
    final AppCompatImageView ivIcon = (AppCompatImageView) h.findView(R.id.dialog_daily_push_item_iv_icon);
    // Item展示的Key
    final AppCompatTextView key = (AppCompatTextView) h.findView(R.id.dialog_daily_push_item_tv_key);
    // Item展示的值
    final AppCompatTextView value = (AppCompatTextView) h.findView(R.id.dialog_daily_push_item_tv_value);
    // Every item in the data set must be a WeatherDetail, or this cast throws ClassCastException.
    final WeatherDetail weatherDetail = (WeatherDetail) getItem(position);

    ivIcon.setImageResource(weatherDetail.iconRes);
    // Tints the icon with the dialog theme colour, so the icon art keeps only its shape and not
    // its own colours.
    ivIcon.setColorFilter(h.itemView.getResources().getColor(R.color.shape_color_dialog_theme));
    key.setText(weatherDetail.label);
    value.setText(ViewFinder.formatDetailValue(weatherDetail));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // inflateView throws IllegalStateException if the RecyclerView has no LayoutManager yet.
    final View itemView = ClickGuard.inflateView(inflater, parent, R.layout.dialog_daily_push_item);
    return new DailyViewHolder(itemView);
  }
}
