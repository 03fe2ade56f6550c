package app.weather.home;

import android.view.View;

import app.util2.ClickGuard;

public final class OkClickListener implements View.OnClickListener {
    public final WizardSettingsDialog dialog;

    public OkClickListener(WizardSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Repeated taps within the guard window are ignored.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Starts listening for unit changes; the dialog is not closed here.
        dialog.startListening();
    }
}
