/*
 * Supplies adaptive banner ads. Each prepare hook passes its view and position to createAdPair
 * with its own type code, which sets the unit key. The ad size is the anchored adaptive banner for
 * the current orientation, at either the requested width or the full screen width.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdaptiveBannerAds : BaseBannerAds() {
    override fun prepareAdPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4319)
    }

    override fun prepareAdViewPair(
        context: Context,
        view: AdView,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,view,position,4320)
    }

    override fun prepareFallbackPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4318)
    }

    override fun getAdSize(context: Context, width: Int): AdSize {
        // Int.MIN_VALUE stands for the full screen width in dp
        val adWidth = if (width == Int.MIN_VALUE) {
            val metrics = context.resources.displayMetrics
            (metrics.widthPixels / metrics.density).toInt()
        } else {
            width
        }
        val size =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        return size
    }
}
