/*
 * A settings row for the pressure unit that offers four units in a radio dialog and stores the
 * chosen integer value through UiPrefs.UnitPrefs.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import ui.prefs.UiPrefs;
import app.res.StringResources;

public class PressureUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public PressureUnitSettingsItem(Context context) {
        super(context);
    }

    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> settingsItems) {
        // Uses the stored unit directly as a list index, which holds only because each value
        // equals its position, 0 to 3; a stored 2 selects mmHg. Adding or reordering entries must
        // keep that match.
        return settingsItems.get(UiPrefs.UnitPrefs.getPressureUnit());
    }

    @Override
    public void onApplySettings(RadioItem settingsItem) {
        UiPrefs.UnitPrefs.setPressureUnit(settingsItem.value);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        // Built during the base constructor, before this class's own fields exist, so it depends
        // on none of them.
        ArrayList<RadioItem> settingsItems = new ArrayList<>();
        settingsItems.add(new RadioItem(0, "mB"));
        settingsItems.add(new RadioItem(1, "kPa"));
        settingsItems.add(new RadioItem(2, "mmHg"));
        settingsItems.add(new RadioItem(3, "inchHg"));
        return settingsItems;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, RadioItem currentItem) {
        tvTitle.setText(StringResources.w_Settings_Pressure);
        // Shows the label of the current item, such as "kPa" for a stored 1.
        tvValue.setText(currentItem.label);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressureUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
