/*
 * When the dialog is cancelled and the activity is not finishing, reports the failure reason
 * "RefuseToEnableLocationServices" through the activity's reportFailure method.
 */
package app.ui.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class LocationRefuseCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public LocationRefuseCancelListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!this.activity.isFinishing()) {
            this.activity.reportFailure("RefuseToEnableLocationServices");
        }
    }
}
