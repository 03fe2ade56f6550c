/*
 * Lets the user choose the clock format, which UiPrefs.UnitPrefs stores as an int. Each option
 * pairs that int with a label. The current setting is matched by value and shown on the row, and a
 * chosen option's value is saved back unchanged.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import app.res.StringResources;

import ui.prefs.UiPrefs;

public class TimeFormatSettingsItem extends RadioDialogEntranceSettingsItem {
    public TimeFormatSettingsItem(Context context) {
        super(context);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @NonNull
    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> list = new ArrayList<>();
        // Value 0 is the match-system choice and is the only label taken from resources; values 1
        // and 2 use fixed sample times as their labels.
        list.add(new RadioItem(0, getResources().getString(StringResources.w_Settings_MatchSystem_Auto)));
        list.add(new RadioItem(1, "22:00 (24h)"));
        list.add(new RadioItem(2, "10:00PM (12h)"));
        return list;
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(@NonNull ArrayList<RadioItem> radioItems) {
        int currentFormat = UiPrefs.UnitPrefs.getTimeFormat();
        // Matches by value, not by position; a stored number with no matching option, such as 5,
        // falls back to the first entry, match system.
        for (RadioItem value : radioItems) {
            if (value.value == currentFormat) return value;
        }
        return radioItems.get(0);
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tv_title, @NonNull AppCompatTextView tv_value, @NonNull RadioItem item) {
        tv_title.setText(StringResources.w_Settings_time_format);
        tv_value.setText(item.label);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // Stores the raw option value, so the only codes written are 0, 1 and 2 as listed above.
        UiPrefs.UnitPrefs.setTimeFormat(item.value);
    }
}
