/*
 * Offers Celsius and Fahrenheit as radio choices for the temperature unit, backed by the boolean
 * UiPrefs.UnitPrefs.isCelsius(). The overrides build the options, pick the stored one, show the
 * title and label on the row, and write a chosen option back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import app.res.StringResources;

import ui.prefs.UiPrefs;

public class TempUnitSettingsItem extends RadioDialogEntranceSettingsItem {
    public TempUnitSettingsItem(Context context) {
        super(context);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TempUnitSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @NonNull
    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> list = new ArrayList<>();
        // Value 0 means Celsius and value 1 means Fahrenheit; both getCurrentSettings and
        // onApplySettings depend on this.
        list.add(new RadioItem(0, "°C"));
        list.add(new RadioItem(1, "°F"));
        return list;
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(@NonNull ArrayList<RadioItem> radioItems) {
        boolean current = UiPrefs.UnitPrefs.isCelsius();
        // Picks by list position rather than by value, so the options must keep the order built
        // above.
        return radioItems.get(current ? 0 : 1);
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tv_title, @NonNull AppCompatTextView tv_value, @NonNull RadioItem item) {
        tv_title.setText(StringResources.w_Settings_Temperature);
        tv_value.setText(item.label);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // Any value other than 0 is stored as Fahrenheit.
        UiPrefs.UnitPrefs.setCelsius(item.value == 0);
    }
}
