/*
 * Contract for a rewarded ad that is loaded for a position with a load callback, checked with
 * isReady and shown from a ShadowActivity.
 */
package ads.promotion

import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.tencent.shadow.core.runtime.ShadowActivity
import fenvaro.lib.weather.base.utils.PromotionFunctionManager

interface RewardAdController : AdController {
    fun isReady(): Boolean

    fun load(context: Context, adPosition: Int, listener: AdsHelper.RewardLoadCallback?)

    fun show(activity: ShadowActivity, listener: PromotionFunctionManager.Reward.Loader.ShowCallback)
}
