/*
 * A settings row for choosing the precipitation unit from the radio dialog supplied by
 * RadioDialogEntranceSettingsItem. It offers three units whose integer values are stored through
 * UiPrefs.UnitPrefs, and the row shows the selected unit's label as its value.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import ui.prefs.UiPrefs;
import app.res.StringResources;

public class PrecipitationUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public PrecipitationUnitSettingsItem(Context context) {
        super(context);
    }

    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> settingsItems) {
        int unit = UiPrefs.UnitPrefs.getPrecipitationUnit();
        for (RadioItem settingsItem : settingsItems) {
            // Matches by stored value rather than by position, so list order does not have to
            // equal the values.
            if (settingsItem.value == unit) {
                return settingsItem;
            }
        }
        // Falls back to the first entry, mm, when the stored value matches none; a stored 5 would
        // show mm.
        return settingsItems.get(0);
    }

    @Override
    public void onApplySettings(RadioItem settingsItem) {
        UiPrefs.UnitPrefs.setPrecipitationUnit(settingsItem.value);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        // Called from the base constructor, so it uses no instance fields; the values 0, 1 and 2
        // are what gets stored.
        ArrayList<RadioItem> settingsItems = new ArrayList<>();
        settingsItems.add(new RadioItem(0, "mm"));
        settingsItems.add(new RadioItem(1, "inch"));
        settingsItems.add(new RadioItem(2, "cm"));
        return settingsItems;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, RadioItem currentItem) {
        tvTitle.setText(StringResources.w_Settings_Precipitation);
        // The label of the current item becomes the row value, e.g. "cm" for a stored 2.
        tvValue.setText(currentItem.label);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrecipitationUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
