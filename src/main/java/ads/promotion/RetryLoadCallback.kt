/*
 * Retry lambda for interstitial loads: it ignores its string, calls releaseApplication, then
 * restarts loadAd from the primary unit id with the stored position and callback.
 */
package ads.promotion

import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper

class RetryLoadCallback constructor(
    private val loader: AdLoaderBase,
    private val context: Context,
    private val adPosition: Int,
    private val adCallback: AdsHelper.InterstitialLoadCallback?
): (String) -> Unit {
    override fun invoke(unitId: String) {
        loader.releaseApplication(context)
        loader.loadAd(context, adPosition, adCallback)
    }
}
