/*
 * Click handler for the daily push dialog. It dismisses the dialog, then starts the main screen
 * through WidgetMigrator's intent, passing the stored position and starting from the application
 * instance.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.widget.WidgetMigrator;

import app.util2.ClickGuard;

import fenvaro.lib.weather.base.WeatherAppBase;

public final class OpenDailyPushListener implements View.OnClickListener {
    public final AlertDialog[] dialogs;
    /**
     * Passed through unchanged as the last argument of mainIntent.
     */
    public final int position;

    public OpenDailyPushListener(AlertDialog[] dialogs, int position) {
        this.dialogs = dialogs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        dialogs[0].dismiss();
        // Only runs after the dialog in slot 0 has been dismissed, so the dialog closes before the
        // new screen opens.
        Intent intent = WidgetMigrator.lock.mainIntent("DialogDailyPush", "main", position);
        intent.addFlags(268435456);
        ((Context) WeatherAppBase.instance).startActivity(intent);
    }
}
