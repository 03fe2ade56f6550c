/*
 * Unless ClickGuard filters the click, stores Celsius with speed and precipitation unit 0. It then
 * has the dialog rebuild its options so the wind and precipitation rows follow the new units.
 */
package app.weather.home;

import android.view.View;

import ui.prefs.UiPrefs;
import app.util2.ClickGuard;

public final class MetricUnitsClickListener implements View.OnClickListener {
    public final WizardSettingsDialog dialog;

    public MetricUnitsClickListener(WizardSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        UiPrefs.UnitPrefs.setCelsius(true);
        UiPrefs.UnitPrefs.setSpeedUnit(0);
        UiPrefs.UnitPrefs.setPrecipitationUnit(0);
        dialog.buildOptions();
    }
}
