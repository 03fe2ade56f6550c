/*
 * Result callback of an InterstitialActivityHandler loading dialog. It ignores results once the
 * owner is marked finished, and otherwise dismisses the dialog before anything else. A non-null
 * result shows the first loaded rewarded ad found among AdsHelper's sources, using the owner's
 * CloseCallback. A null result falls back to an interstitial ad and applies the pending settings.
 */
package fenvaro.lib.weather.base.utils;

import adsources.AdSource;

import adunits.AdUnit;
import adunits.RewardedAdUnit;

import androidx.annotation.Nullable;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import android.app.Activity;

import fenvaro.lib.weather.base.base_settings.DatasourceSettingsHolder;
import fenvaro.lib.weather.base.base_settings.DatasourceRewardedAdCallback;

import loader.LoadResult;

public final class PromotionFunctionManager$PromotionHolder$InterstitialActivityHandler$AdsResultHandler
        implements PromotionFunctionManager.PromotionHolder.ResultCallback {

    /**
     * Read in onResult for its finished flag, activity, closeCallback and settingsCallback.
     */
    public final PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler owner;

    public PromotionFunctionManager$PromotionHolder$InterstitialActivityHandler$AdsResultHandler(
            PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(@Nullable LoadResult result) {

        if (owner.finished) {
            return;
        }

        // The dialog is dismissed before the activity check, so it is closed even when the
        // activity is finishing.
        owner.dismiss();

        if (owner.activity.isFinishing()) {
            return;
        }

        if (result != null) {
            AdsHelper helper = AdsHelper.Companion.getInstance(PromotionFunctionManager.appInstance);
            Activity activity = owner.activity;
            PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler.CloseCallback callback = owner.closeCallback;

            // 只有存在已加载的广告时才尝试展示。
            boolean hasLoadedAd = false;
            // First pass: only checks whether any source holds a loaded rewarded ad in the same
            // slot; if none does, nothing is shown.
            for (Object source : helper.adSources) {
                AdUnit unit = ((AdSource) source).getAd(3);
                if (unit instanceof RewardedAdUnit && ((RewardedAdUnit) unit).isLoaded()) {
                    hasLoadedAd = true;
                    break;
                }
            }
            if (!hasLoadedAd) {
                return;
            }
            // Second pass: show returns true on success, so the first source that shows an ad ends
            // the method. If every source fails, the method ends without any fallback.
            for (Object source : helper.adSources) {
                AdUnit unit = ((AdSource) source).getAd(3);
                if (unit instanceof RewardedAdUnit && ((RewardedAdUnit) unit).show(activity, callback)) {
                    return;
                }
            }
            return;
        }

        // result为null时，改为尝试插屏广告并直接应用设置。
        DatasourceRewardedAdCallback settingsCallback =
                (DatasourceRewardedAdCallback) owner.settingsCallback;
        // Passes force as true, so the interstitial is shown at once. applySettings then runs
        // whether or not the ad was shown.
        PromotionFunctionManager.showInterstitialAd(settingsCallback.settingsItem.mActivity,
                new DatasourceSettingsHolder(settingsCallback), true);
        settingsCallback.settingsItem.applySettings();
    }
}
