package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.appcompat.app.r_2;

import app.util2.ClickGuard;
import app.weather.WeatherAlert;
import app.weather2.WeatherData;

import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * 打开天气预警的监听器
 */
public final class OpenAlertPushListener implements View.OnClickListener {
  public final f_2[] dialogs;
  public final WeatherData config;
  public final app.weather.WeatherAlert alert;

  public OpenAlertPushListener(f_2[] dialogs, WeatherData config, app.weather.WeatherAlert alert) {
    this.dialogs = dialogs;
    this.config = config;
    this.alert = alert;
  }

  @Override
  public void onClick(View v) {
    if (ClickGuard.isFastClick()) return;
    // The dialog is dismissed before the activity is launched.
    dialogs[0].dismiss();
    r_2 builder = new r_2("DialogAlertPush", 0);
    builder.c(config.cityData.id);

    final WeatherAlert w = alert;
    ((Intent) builder.f).putExtra("launchTo", "alert");
    // With no alert, only launchTo is set and no dataId is sent.
    if (w != null) ((Intent) builder.f).putExtra("dataId", w.id);
    Intent intent = (Intent) builder.f;
    // A new task is needed because the activity is started from the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ((Context) WeatherAppBase.instance).startActivity(intent);
  }
}
