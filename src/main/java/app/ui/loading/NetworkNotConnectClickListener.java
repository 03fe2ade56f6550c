/*
 * Dialog button handler that, unless the activity is finishing, reports "NetworkNotConnect"
 * through reportFailure, matching what NetworkNotConnectCancelListener does when the dialog is
 * cancelled.
 */
package app.ui.loading;

import android.content.DialogInterface;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

public final class NetworkNotConnectClickListener implements DialogInterface.OnClickListener {
    public final BaseFragmentActivity activity;

    public NetworkNotConnectClickListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.activity.isFinishing()) {
            this.activity.reportFailure("NetworkNotConnect");
        }
    }
}
