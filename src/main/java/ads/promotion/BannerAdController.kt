/*
 * Contract for showing a banner at an ad position inside a container, with a tablet width and
 * height, and for detaching it again.
 */
package ads.promotion

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper

interface BannerAdController : AdController {
    fun show(
        context: Context,
        adPosition: Int,
        container: ViewGroup,
        layoutResName: String,
        tabletAdWidth: Int,
        tabletAdHeight: Int,
        listener: AdsHelper.BannerLoadCallback?
    )

    fun detachAd(container: ViewGroup)
}
