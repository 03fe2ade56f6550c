/*
 * Lets the user choose the wind speed unit, stored as an int through UiPrefs.UnitPrefs
 * getSpeedUnit and setSpeedUnit. Each option pairs a code with a short label. The stored code
 * selects the option shown on the row, and a choice writes its code back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import app.res.StringResources;

import ui.prefs.UiPrefs;

public class WindSpeedUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public WindSpeedUnitSettingsItem(Context context) {
        super(context);
    }

    public WindSpeedUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindSpeedUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindSpeedUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @NonNull
    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> list = new ArrayList<>();
        // Codes 0 to 3 map to kmh, mph, m/s and kt, in this order, and each label is also the
        // row's value text.
        list.add(new RadioItem(0, "kmh"));
        list.add(new RadioItem(1, "mph"));
        list.add(new RadioItem(2, "m/s"));
        list.add(new RadioItem(3, "kt"));
        return list;
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(@NonNull ArrayList<RadioItem> radioItems) {
        int currentValue = UiPrefs.UnitPrefs.getSpeedUnit();
        // Matches by value; a stored code outside 0 to 3 falls back to the first entry, kmh.
        for (RadioItem item : radioItems) {
            if (item.value == currentValue) return item;
        }
        return radioItems.get(0);
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tv_title, @NonNull AppCompatTextView tv_value, @NonNull RadioItem item) {
        tv_title.setText(StringResources.w_Settings_WindSpeed);
        tv_value.setText(item.label);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // Writes the selected code straight to UiPrefs; the row's label comes from
        // onLoadSettingsInfo with the same item.
        UiPrefs.UnitPrefs.setSpeedUnit(item.value);
    }
}
