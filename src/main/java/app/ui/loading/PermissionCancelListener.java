/*
 * When the dialog is cancelled and the activity is not finishing, reports the failure reason
 * "RefuseToGrantPermission" through the activity's reportFailure method.
 */
package app.ui.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public PermissionCancelListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!this.activity.isFinishing()) {
            this.activity.reportFailure("RefuseToGrantPermission");
        }
    }
}
