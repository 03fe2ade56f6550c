/*
 * Dialog button handler that, unless the activity is finishing, opens the system location source
 * settings for a result with request code 2202 and then calls the activity's onSettingsOpened.
 */
package app.ui.loading;

import android.content.DialogInterface;
import android.content.Intent;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;

    public LocationSettingsClickListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2202);
            this.activity.onSettingsOpened();
        }
    }
}
