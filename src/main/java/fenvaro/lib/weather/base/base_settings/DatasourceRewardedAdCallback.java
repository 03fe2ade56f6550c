/*
 * Implements the promotion manager's action callback for one datasource settings item, which it
 * holds in a public final field.
 */
package fenvaro.lib.weather.base.base_settings;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

public final class DatasourceRewardedAdCallback implements PromotionFunctionManager.ActionCallback {
    public final DatasourceSettingsItem settingsItem;

    public DatasourceRewardedAdCallback(DatasourceSettingsItem settingsItem) {
        this.settingsItem = settingsItem;
    }
}
