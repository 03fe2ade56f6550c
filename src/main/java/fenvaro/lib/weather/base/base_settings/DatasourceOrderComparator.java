/*
 * Orders radio items so that any item whose value is 2 comes before all others, while every other
 * pair of different values compares as equal.
 */
package fenvaro.lib.weather.base.base_settings;

import java.util.Comparator;

import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem.RadioItem;

public final class DatasourceOrderComparator implements Comparator<RadioItem> {

    // World Weather Online (2) is sorted first
    @Override
    public int compare(RadioItem o1, RadioItem o2) {
        if (o1.value != o2.value) {
            // Only a pair that contains 2 gives a non-zero result. Because Collections.sort is
            // stable, items without 2 keep their insertion order.
            return o1.value == 2 ? -1 : o2.value == 2 ? 1 : 0;
        }

        return 0;
    }
}
