package fenvaro.lib.weather.base.base_settings;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

public final class DatasourceSettingsHolder extends PromotionFunctionManager.PromotionCallback {
    public final DatasourceSettingsItem.DatasourceRewardedAdCallback item;

    public DatasourceSettingsHolder(DatasourceSettingsItem.DatasourceRewardedAdCallback v) {
        super();
        this.item = v;
    }
}
