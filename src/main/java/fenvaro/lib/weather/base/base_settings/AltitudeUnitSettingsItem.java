/*
 * Presents a radio-dialog settings entry for the altitude unit, offering metres (value 0) and feet
 * (value 1). The stored unit is used directly as a list index, so each item's value must equal its
 * position in onCreateSettingsItems.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.prefs.UiPrefs.UnitPrefs;
import app.res.StringResources;

import java.util.ArrayList;

public class AltitudeUnitSettingsItem extends RadioDialogEntranceSettingsItem {

    public AltitudeUnitSettingsItem(Context context) {
        super(context);
    }

    public AltitudeUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AltitudeUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AltitudeUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        // A stored unit outside 0..1 would make ArrayList.get throw IndexOutOfBoundsException.
        return items.get(UnitPrefs.getAltitudeUnit());
    }

    @Override
    public void onApplySettings(RadioItem selectedItem) {
        // The saved value is read back as an index by getCurrentSettings.
        UnitPrefs.setAltitudeUnit(selectedItem.value);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> items = new ArrayList<>();
        items.add(new RadioItem(0, "m"));
        items.add(new RadioItem(1, "ft"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, RadioItem settings) {
        tvTitle.setText(StringResources.w_Settings_Altitude);
        tvValue.setText(settings.label);
    }
}
