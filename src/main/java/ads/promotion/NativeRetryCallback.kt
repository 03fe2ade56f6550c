/*
 * Retry lambda for native loads. When invoked, it calls releaseApplication and then restarts the
 * container's full loadAd chain with every stored argument, so a retry begins again from
 * prepareAdPair. The string it receives is ignored.
 */
package ads.promotion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

class NativeRetryCallback constructor(
    private val loader: NativeAdContainer,
    private val context: Context,
    private val adPosition: Int,
    private val parent: ViewGroup,
    private val loaderView: View,
    private val bgColor: Int,
    private val transparentImageResId: Int,
    private val padding: Int,
    private val listener: AdsHelper.NativeLoadCallback?
): (String) -> Unit {
    override fun invoke(unitId: String) {
        loader.releaseApplication(context)
        loader.loadAd(context, adPosition, parent, loaderView, bgColor, transparentImageResId, padding, listener)
    }
}
