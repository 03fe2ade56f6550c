/*
 * Retry lambda for splash loads: it ignores its string, calls releaseApplication, then restarts at
 * loadAdOrFail so the primary unit id is tried first again.
 */
package ads.promotion

import android.content.Context
import com.fenvaro.promotion.ads.helper.AdsHelper

class SplashRetryCallback constructor(
    private val loader: SplashAdLoaderBase,
    private val context: Context,
    private val adPosition: Int,
    private val adCallback: AdsHelper.SplashLoadCallback?
): (String) -> Unit {
    override fun invoke(unitId: String) {
        loader.releaseApplication(context)
        loader.loadAdOrFail(context, adPosition, adCallback)
    }
}
