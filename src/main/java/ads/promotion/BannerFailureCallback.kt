/*
 * Failure lambda for banner loads that takes an error text and a code. It calls
 * releaseApplication, then restarts the loader's full loadAd chain with the stored arguments and
 * the received code; the text is discarded.
 */
package ads.promotion

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

class BannerFailureCallback constructor(
    private val loader: NativeAdLoaderBase,
    private val context: Context,
    private val adPosition: Int,
    private val parent: ViewGroup,
    private val adUnitId: String,
    private val tabletAdWidth: Int,
    private val tabletAdHeight: Int,
    private val listener: AdsHelper.BannerLoadCallback?
): (String, Int) -> Unit {
    override fun invoke(desc: String, code: Int) {
        loader.releaseApplication(context)
        loader.loadAd(adPosition, code, tabletAdWidth, tabletAdHeight, context, parent, listener, adUnitId)
    }
}
