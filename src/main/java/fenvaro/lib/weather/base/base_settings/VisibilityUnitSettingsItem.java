/*
 * Lets the user choose the distance unit for visibility, stored as an int through
 * UiPrefs.UnitPrefs getDistanceUnit and setDistanceUnit. Each option pairs a code with a short
 * label. The stored code picks which option is shown, and a choice writes its code back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import app.res.StringResources;

import ui.prefs.UiPrefs;

public class VisibilityUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public VisibilityUnitSettingsItem(Context context) {
        super(context);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VisibilityUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @NonNull
    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> list = new ArrayList<>();
        // Codes 0, 1 and 2 map to km, mile and nl, and the label is also the value text shown on
        // the row.
        list.add(new RadioItem(0, "km"));
        list.add(new RadioItem(1, "mile"));
        list.add(new RadioItem(2, "nl"));
        return list;
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(@NonNull ArrayList<RadioItem> radioItems) {
        int currentValue = UiPrefs.UnitPrefs.getDistanceUnit();
        // An unknown stored code, such as 7, falls back to the first option, km, so an
        // out-of-range value still shows a label.
        for (RadioItem value : radioItems) {
            if (value.value == currentValue) return value;
        }
        return radioItems.get(0);
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tv_title, @NonNull AppCompatTextView tv_value, @NonNull RadioItem item) {
        tv_title.setText(StringResources.w_Settings_Visibility);
        tv_value.setText(item.label);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // Saves the code as it is; no values are converted here.
        UiPrefs.UnitPrefs.setDistanceUnit(item.value);
    }
}
