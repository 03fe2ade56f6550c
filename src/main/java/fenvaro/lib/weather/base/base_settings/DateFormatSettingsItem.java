/*
 * A radio-dialog setting for the date format. Each option is labelled with today's date formatted
 * in one of three orders. The current choice comes from UiPrefs.UnitPrefs, falling back to the
 * first item, and applying a choice writes its value straight back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.res.StringResources;

import ui.prefs.UiPrefs;

import app.util2.FormatUtils;

public class DateFormatSettingsItem extends RadioDialogEntranceSettingsItem {

    public DateFormatSettingsItem(Context context) {
        super(context);
    }

    public DateFormatSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DateFormatSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> items = new ArrayList<>();
        Date date = new Date();
        // The locale comes from FormatUtils and the time zone is the device default. One formatter
        // is reused by switching its pattern between the three outputs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MMMM,dd", FormatUtils.getLocale());
        sdf.setTimeZone(TimeZone.getDefault());
        String dateYMD = sdf.format(date);
        sdf.applyPattern("MMMM,dd,yyyy");
        String dateMDY = sdf.format(date);
        sdf.applyPattern("dd,MMMM,yyyy");
        String dateDMY = sdf.format(date);
        // The values do not follow list position. Year-month-day is 0, month-day-year is 2 and
        // day-month-year is 1, and the value is what gets stored.
        items.add(new RadioItem(0, dateYMD));
        items.add(new RadioItem(2, dateMDY));
        items.add(new RadioItem(1, dateDMY));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, @NonNull RadioItem current) {
        tvTitle.setText(StringResources.w_Settings_date_format);
        tvValue.setText(current.label);
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        int id = UiPrefs.UnitPrefs.getDateFormat();
        for (RadioItem item : items) {
            if (item.value == id) {
                return item;
            }
        }
        // If the stored format matches no item, the year-month-day item (value 0) is used.
        return items.get(0);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // The value is written even when it equals the stored one.
        UiPrefs.UnitPrefs.setDateFormat(item.value);
    }

}
