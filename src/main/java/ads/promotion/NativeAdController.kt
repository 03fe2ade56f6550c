/*
 * Contract for showing a native ad at a position inside a container, with a background color, an
 * optional image resource and padding, and for detaching it again.
 */
package ads.promotion

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

interface NativeAdController : AdController {
    fun show(
        context: Context,
        adPosition: Int,
        container: ViewGroup,
        layoutResName: String,
        backgroundColor: Int,
        transparentImageResId: Int,
        padding: Int,
        listener: AdsHelper.NativeLoadCallback?
    )

    fun detachAd(container: ViewGroup)
}
