/*
 * When the dialog is cancelled and the activity is not finishing, reports "NetworkNotConnect"
 * through reportFailure, the same outcome NetworkNotConnectClickListener gives a button press.
 */
package app.ui.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class NetworkNotConnectCancelListener implements DialogInterface.OnCancelListener {
    public final BaseFragmentActivity activity;

    public NetworkNotConnectCancelListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!this.activity.isFinishing()) {
            this.activity.reportFailure("NetworkNotConnect");
        }
    }
}
