/*
 * On a tap that ClickGuard does not reject, turns Celsius off and sets the speed and precipitation
 * unit preferences to 1.
 */
package app.weather.home;

import android.view.View;

import app.util2.ClickGuard;
import ui.prefs.UiPrefs.UnitPrefs;

public final class ToggleClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        if (ClickGuard.isFastClick())
            return;

        UnitPrefs.setCelsius(false);
        UnitPrefs.setSpeedUnit(1);
        UnitPrefs.setPrecipitationUnit(1);
    }
}
