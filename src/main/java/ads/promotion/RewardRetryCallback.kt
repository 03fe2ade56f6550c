/*
 * Retry lambda for rewarded loads: it ignores its string, calls releaseApplication, then restarts
 * at loadAdOrFail, which tries the primary unit id before the fallback.
 */
package ads.promotion

import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper

class RewardRetryCallback constructor(
    private val loader: RewardAdLoaderBase,
    private val context: Context,
    private val adPosition: Int,
    private val adCallback: AdsHelper.RewardLoadCallback?
): (String) -> Unit {
    override fun invoke(unitId: String) {
        loader.releaseApplication(context)
        loader.loadAdOrFail(context, adPosition, adCallback)
    }
}
