/*
 * Sorts any radio item with value 2 ahead of all others. Every other pair compares as equal, so a
 * stable sort keeps their order.
 */
package fenvaro.lib.weather.base.base_settings;

import java.util.Comparator;

import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem.RadioItem;

public final class PremiumDatasourceOrderComparator implements Comparator<RadioItem> {
    // World Weather Online (2) is sorted first
    @Override
    public int compare(RadioItem o1, RadioItem o2) {
        if (o1.value != o2.value) {
            // A non-zero result comes only from a pair where one side is 2. For example, comparing
            // 4 and 3 gives 0.
            return o1.value == 2 ? -1 : o2.value == 2 ? 1 : 0;
        }
        return 0;
    }
}
