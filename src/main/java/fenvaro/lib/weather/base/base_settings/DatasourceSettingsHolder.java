/*
 * Wraps one DatasourceRewardedAdCallback in a PromotionHandle and exposes it unchanged through the
 * final item field.
 */
package fenvaro.lib.weather.base.base_settings;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

public final class DatasourceSettingsHolder extends PromotionFunctionManager.PromotionHandle {
    public final DatasourceRewardedAdCallback item;

    public DatasourceSettingsHolder(DatasourceRewardedAdCallback v) {
        super();
        this.item = v;
    }
}
