package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.appcompat.app.r_2;

import app.util2.ClickGuard;

import fenvaro.lib.weather.base.WeatherAppBase;

public final class OpenDailyPushListener implements View.OnClickListener {
    public final f_2[] dialogs;
    public final int position;

    public OpenDailyPushListener(f_2[] dialogs, int position) {
        this.dialogs = dialogs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        // The dialog is dismissed before the activity is launched.
        dialogs[0].dismiss();
        r_2 builder = new r_2("DialogDailyPush", 0);
        builder.c(position);
        ((Intent) builder.f).putExtra("launchTo", "main");
        Intent intent = (Intent) builder.f;
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is required because startActivity is called on
        // the application context, not on an activity.
        intent.addFlags(268435456);
        ((Context) WeatherAppBase.instance).startActivity(intent);
    }
}
