/*
 * Answers the ads base class's speed-unit, Celsius and short-date-pattern queries by reading each
 * value straight from the unit preferences, caching nothing.
 */
package fenvaro.lib.weather.base;

import ads.AdsProviderBase;

import ui.prefs.UiPrefs;

public final class BasicSettingsProvider extends AdsProviderBase {

    @Override
    public final int getSpeedUnit() {
        return UiPrefs.UnitPrefs.getSpeedUnit();
    }

    @Override
    public final boolean isCelsius() {
        return UiPrefs.UnitPrefs.isCelsius();
    }

    @Override
    public final String getShortDatePattern() {
        return UiPrefs.UnitPrefs.getShortDatePattern();
    }

}
