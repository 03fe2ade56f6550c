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
        // The chosen units are saved already; OK closes the dialog.
        dialog.dismiss();
    }
}
