/*
 * A radio-dialog setting for font scale with five options whose values 0 to 4 match their list
 * positions. The current choice comes from UiPrefs.TextScalePrefs, falling back to the first item,
 * and applying a choice writes its value back.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import app.res.StringResources;

import ui.prefs.UiPrefs;

public class FontSizeSettingsItem extends RadioDialogEntranceSettingsItem {

    public FontSizeSettingsItem(Context context) {
        super(context);
    }

    public FontSizeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSizeSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FontSizeSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ArrayList<RadioItem> onCreateSettingsItems() {
        ArrayList<RadioItem> items = new ArrayList<>();
        // The labels are resolved from resources each time the list is built, so they follow the
        // current configuration.
        items.add(new RadioItem(0, this.getResources().getString(StringResources.w_Settings_MatchSystem_Auto)));
        items.add(new RadioItem(1, this.getResources().getString(StringResources.w_Settings_Normal)));
        items.add(new RadioItem(2, this.getResources().getString(StringResources.w_Settings_Large)));
        items.add(new RadioItem(3, this.getResources().getString(StringResources.w_Settings_XLarge)));
        items.add(new RadioItem(4, this.getResources().getString(StringResources.w_Settings_XXLarge)));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, @NonNull RadioItem current) {
        tvTitle.setText(StringResources.w_Settings_FontSize);
        tvValue.setText(current.label);
    }

    @NonNull
    @Override
    public RadioItem getCurrentSettings(ArrayList<RadioItem> items) {
        int id = UiPrefs.TextScalePrefs.getFontScale();
        for (RadioItem item : items) {
            if (item.value == id) {
                return item;
            }
        }
        // If the stored scale matches no item, the first item is used. For example, a stored 7
        // selects value 0.
        return items.get(0);
    }

    @Override
    public void onApplySettings(@NonNull RadioItem item) {
        // The value is written even when it is unchanged.
        UiPrefs.TextScalePrefs.setFontScale(item.value);
    }

}
