/*
 * Click handler for the weather-alert push dialog. It closes the dialog, builds the main-screen
 * intent for the configured city and, when there is an alert, adds its id as "dataId". It then
 * starts the activity from the application instance.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.widget.WidgetMigrator;

import app.util2.ClickGuard;
import app.weather.WeatherAlert;
import app.weather2.WeatherData;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * 打开天气预警的监听器
 */
public final class OpenAlertPushListener implements View.OnClickListener {
  public final AlertDialog[] dialogs;
  public final WeatherData config;
  /**
   * May be null; onClick then opens the alert screen without a "dataId" extra.
   */
  public final app.weather.WeatherAlert alert;

  public OpenAlertPushListener(AlertDialog[] dialogs, WeatherData config, app.weather.WeatherAlert alert) {
    this.dialogs = dialogs;
    this.config = config;
    this.alert = alert;
  }

  @Override
  public void onClick(View v) {
    if (ClickGuard.isFastClick()) return;
    dialogs[0].dismiss();
    // The source tag, target page and city id go to mainIntent, so config and its cityData must
    // not be null.
    Intent intent = WidgetMigrator.lock.mainIntent("DialogAlertPush", "alert", config.cityData.cityId);

    final WeatherAlert w = alert;
    if (w != null) intent.putExtra("dataId", w.alertId);
    // The activity is started from the application context rather than from an Activity, and
    // Android requires a new task for that.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Context) WeatherAppBase.instance).startActivity(intent);
  }
}
