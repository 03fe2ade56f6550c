/*
 * Builds the card views shown inside alert and daily-forecast push dialogs, and the intents that
 * notifications use to open the main screen. Each card method inflates a layout and looks up its
 * required child views in a fixed order. If one is absent, it throws a NullPointerException naming
 * that view; otherwise it fills the views from WeatherData and wires a close listener and a
 * details listener. Both card methods pass the caller's AlertDialog array to those listeners. The
 * daily card also reorders the day's detail samples with moveToFront and keeps at most four rows.
 */
package fenvaro.app.weather.weather_05.service;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.weather3.WeatherIcons;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherAlert;
import app.weather.WeatherDetail;

import app.weather2.WeatherData;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.ui.list.DailyViewHolder;
import app.adapter.ItemAdapter;

import app.dialog.DismissDialogListener;
import app.dialog.OpenAlertPushListener;
import app.dialog.DismissDialogOnClickListener;
import app.dialog.OpenDailyPushListener;
import app.dialog.DailyPushAdapter;

import app.util2.FormatUtils;

import ui.prefs.UiPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the WeatherServiceBase hooks for push dialog cards and notification intents; it
 * declares no fields, so each method works only from its arguments and app-wide singletons.
 */
public class WeatherService extends WeatherServiceBase {

    /**
     * Moves the first detail whose type equals titleType to index 0, shifting the elements before
     * it down by one. Later matches stay in place, and a list with no match is left unchanged. The
     * given list is changed in place.
     */
    public static void moveToFront(ArrayList<WeatherDetail> list, int titleType) {
        for (int i = 0; i < list.size(); i++) {
            WeatherDetail detail = list.get(i);
            if (detail.type == titleType) {
                list.remove(i);
                list.add(0, detail);
                // Stopping here keeps the move to the first match only; after the remove and
                // insert, the elements up to index i have shifted, so continuing would rescan
                // them.
                break;
            }
        }
    }

    /**
     * Builds the card for a weather alert push dialog, showing the city, the alert title and text,
     * and optional start and end times.
     */
    @Override
    public final CardView createCardView(WeatherData weatherData, WeatherAlert weatherAlert, AlertDialog[] dialogs) {
        // Inflated with no parent and attachToRoot false, so the root comes back detached for the
        // caller to place.
        View root = LayoutInflater.from(WeatherAppBase.instance).inflate(R.layout.dialog_alert_push, null, false);
        // missingId is set before each lookup, so when a lookup returns null the nested ifs fall
        // through to the throw with missingId naming exactly that view.
        int missingId = R.id.dialog_alert_push_btn_details;
        View btnDetails = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_btn_details, root);
        if (btnDetails != null) {
            missingId = R.id.dialog_alert_push_iv_close;
            View ivClose = (CachedImageView) ViewFinder.findChildViewById(R.id.dialog_alert_push_iv_close, root);
            if (ivClose != null) {
                missingId = R.id.dialog_alert_push_tv_end;
                FontScaleTextView tvEnd = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_tv_end, root);
                if (tvEnd != null) {
                    missingId = R.id.dialog_alert_push_tv_location;
                    TextView tvLocation = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_tv_location, root);
                    if (tvLocation != null) {
                        missingId = R.id.dialog_alert_push_tv_start;
                        FontScaleTextView tvStart = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_tv_start, root);
                        if (tvStart != null) {
                            missingId = R.id.dialog_alert_push_tv_summary;
                            TextView tvSummary = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_tv_summary, root);
                            if (tvSummary != null) {
                                missingId = R.id.dialog_alert_push_tv_title;
                                TextView tvTitle = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_alert_push_tv_title, root);
                                if (tvTitle != null) {
                                    // Assumes the layout's root element is a CardView; any other
                                    // root type makes this cast throw ClassCastException.
                                    CardView card = (CardView) root;
                                    tvLocation.setText(weatherData.cityData.name + ", " + weatherData.cityData.region);
                                    tvTitle.setText(weatherAlert.title);
                                    tvSummary.setText(weatherAlert.description);
                                    // Both formatters take their patterns from the user's unit
                                    // preferences and the app locale. Each time line is built as
                                    // label, then date, a space, then time.
                                    DateFormat df = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), FormatUtils.getLocale());
                                    DateFormat tf = new SimpleDateFormat(UiPrefs.UnitPrefs.getTimePattern(), FormatUtils.getLocale());
                                    // A start time of 0 counts as absent and hides the line with
                                    // GONE, so it takes no space. Any other value is read as epoch
                                    // milliseconds.
                                    if (weatherAlert.startTime != 0) {
                                        Date d = new Date(weatherAlert.startTime);
                                        tvStart.setText(getString(R.string.w_Alert_Start) + df.format(d) + " " + tf.format(d));
                                    } else {
                                        tvStart.setVisibility(View.GONE);
                                    }
                                    if (weatherAlert.endTime != 0) {
                                        Date d = new Date(weatherAlert.endTime);
                                        tvEnd.setText(getString(R.string.w_Alert_End) + df.format(d) + " " + tf.format(d));
                                    } else {
                                        tvEnd.setVisibility(View.GONE);
                                    }

                                    // Both listeners receive the same dialogs array that was
                                    // passed in; the details listener also gets the city data and
                                    // the alert it should open.
                                    ivClose.setOnClickListener(new DismissDialogListener(dialogs));
                                    btnDetails.setOnClickListener(new OpenAlertPushListener(dialogs, weatherData, weatherAlert));
                                    return card;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the numeric id into its full
        // resource name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the daily summary card. It returns null, not a card, when the selector has no current
     * daily or no current hourly forecast, so callers must handle null.
     */
    @Override
    public final CardView createCompactCardView(WeatherData weatherData, AlertDialog[] dialogs) {
        DailyForecast dailyForecast = weatherData.selector.getCurrentDaily();
        HourlyForecast hourlyForecast = weatherData.selector.getCurrentHourly();
        if (dailyForecast == null || hourlyForecast == null) {
            return null;
        }
        int cityId = weatherData.cityData.cityId;
        LayoutInflater inflater = LayoutInflater.from(WeatherAppBase.instance);
        // The same inflater is kept and later handed to the adapter that inflates the detail rows.
        View root = inflater.inflate(R.layout.dialog_daily_push, null, false);
        int missingId = R.id.dialog_daily_push_btn_details;
        View btnDetails = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_daily_push_btn_details, root);
        if (btnDetails != null) {
            missingId = R.id.dialog_daily_push_iv_bg;
            // The background and location-icon images are only checked for presence here; nothing
            // is set on them.
            if ((CachedImageView) ViewFinder.findChildViewById(R.id.dialog_daily_push_iv_bg, root) != null) {
                missingId = R.id.dialog_daily_push_iv_close;
                View ivClose = (CachedImageView) ViewFinder.findChildViewById(R.id.dialog_daily_push_iv_close, root);
                if (ivClose != null) {
                    missingId = R.id.dialog_daily_push_iv_location;
                    if ((CachedImageView) ViewFinder.findChildViewById(R.id.dialog_daily_push_iv_location, root) != null) {
                        missingId = R.id.dialog_daily_push_iv_weather;
                        CachedImageView ivWeather = (CachedImageView) ViewFinder.findChildViewById(R.id.dialog_daily_push_iv_weather, root);
                        if (ivWeather != null) {
                            missingId = R.id.dialog_daily_push_RecyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.dialog_daily_push_RecyclerView, root);
                            if (recyclerView != null) {
                                missingId = R.id.dialog_daily_push_tv_daily_temp;
                                TextView tvDailyTemp = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_daily_push_tv_daily_temp, root);
                                if (tvDailyTemp != null) {
                                    missingId = R.id.dialog_daily_push_tv_des;
                                    TextView tvDes = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_daily_push_tv_des, root);
                                    if (tvDes != null) {
                                        missingId = R.id.dialog_daily_push_tv_location;
                                        TextView tvLocation = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_daily_push_tv_location, root);
                                        if (tvLocation != null) {
                                            missingId = R.id.dialog_daily_push_tv_temp;
                                            TextView tvTemp = (FontScaleTextView) ViewFinder.findChildViewById(R.id.dialog_daily_push_tv_temp, root);
                                            if (tvTemp != null) {
                                                CardView card = (CardView) root;
                                                tvLocation.setText(weatherData.cityData.name + ", " + weatherData.cityData.region);
                                                // The weather icon is chosen by the daily forecast
                                                // code from the icon set named by the daily
                                                // notification widget style.
                                                ivWeather.setImageBitmap(WeatherIcons.loadIcon(dailyForecast.code, WidgetStyle.notificationSystemDaily.zipName, true));
                                                // The large temperature comes from the current
                                                // hourly forecast's hi. The range below uses the
                                                // daily hiTemp and loTemp.
                                                tvTemp.setText(FormatUtils.formatTemp(hourlyForecast.hi, false));
                                                tvDailyTemp.setText(FormatUtils.formatTempRange(dailyForecast.hiTemp, dailyForecast.loTemp, false));
                                                tvDes.setText(dailyForecast.summary);
                                                // Item animations are turned off and the size is
                                                // fixed, since the rows are set once when the card
                                                // is built.
                                                recyclerView.setItemAnimator(null);
                                                recyclerView.setHasFixedSize(true);
                                                recyclerView.setLayoutManager(new LinearLayoutManager(WeatherAppBase.instance, RecyclerView.VERTICAL, false));
                                                ItemAdapter<WeatherDetail, DailyViewHolder> adapter = new DailyPushAdapter(inflater);
                                                recyclerView.setAdapter(adapter);
                                                // Works on a copy so that the reordering and
                                                // trimming below leave dailyForecast.samples in its
                                                // original order and length.
                                                ArrayList<WeatherDetail> weatherDetails = new ArrayList<>(new ArrayList<>(dailyForecast.samples));
                                                // The type moved last ends up first in the list
                                                moveToFront(weatherDetails, 32);
                                                // Trace with sample types [5, 22, 13, 32, 26, 7].
                                                // Moving 32 gives [32,5,22,13,26,7], 22 gives
                                                // [22,32,5,13,26,7], 26 gives [26,22,32,5,13,7], and
                                                // 13 gives [13,26,22,32,5,7]. The trim then leaves
                                                // [13,26,22,32]. A type that is absent is skipped,
                                                // and the remaining samples fill its place in their
                                                // original order.
                                                moveToFront(weatherDetails, 22);
                                                moveToFront(weatherDetails, 26);
                                                moveToFront(weatherDetails, 13);
                                                // Drops items from the end until four remain; a list
                                                // of four or fewer is left as is.
                                                while (weatherDetails.size() > 4) {
                                                    weatherDetails.remove(weatherDetails.size() - 1);
                                                }
                                                adapter.setItems(weatherDetails);
                                                // The daily card's details listener opens by cityId
                                                // alone, while the alert card's listener also gets
                                                // the full data and alert.
                                                ivClose.setOnClickListener(new DismissDialogOnClickListener(dialogs));
                                                btnDetails.setOnClickListener(new OpenDailyPushListener(dialogs, cityId));
                                                return card;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the intent for tapping an alert notification, targeted at the city and carrying the
     * alert's id.
     */
    @Override
    public final Intent createIntent(int cityId, WeatherAlert weatherAlert) {
        // The alert id goes in the "dataId" extra, next to the "NotificationAlert" source and
        // "alert" target given to mainIntent.
        return WidgetMigrator.lock.mainIntent("NotificationAlert", "alert", cityId).putExtra("dataId", weatherAlert.alertId);
    }

    @Override
    public final Intent createDefaultIntent() {
        // The default intent has no target and city id 0, unlike the city-specific intents.
        return WidgetMigrator.lock.mainIntent("NotificationLoading", null, 0);
    }

    @Override
    public final Intent createIntentFor(int cityId) {
        // Opens the "main" target for the given city, tagged with the "NotificationTempRemind"
        // source.
        return WidgetMigrator.lock.mainIntent("NotificationTempRemind", "main", cityId);
    }
}
