/*
 * Dialog button handler that, unless the activity is already finishing, opens this app's page in
 * the system app-details settings for a result with request code 2201, then calls the activity's
 * onSettingsOpened.
 */
package app.ui.loading;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;

    public AppSettingsClickListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package-scheme URI names this app's own package, so the settings screen opens on
            // its entry.
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), (String) null));
            this.activity.startActivityForResult(intent, 2201);
            this.activity.onSettingsOpened();
        }
    }
}
