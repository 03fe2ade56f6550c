/*
 * Supplies fixed medium rectangle ads. Each prepare hook passes its view and position to
 * createAdPair with its own type code, which sets the unit key. The width given to getAdSize is
 * ignored.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class MediumRectangleAds : BaseBannerAds() {


    override fun prepareAdPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4322)
    }

    override fun prepareAdViewPair(
        context: Context,
        view: AdView,
        position: Int
    ): Pair<String, View> {
       return createAdPair(context,view,position,4323)
    }

    override fun prepareFallbackPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4321)
    }

    override fun getAdSize(context: Context, width: Int): AdSize {
        // Both dimensions come from the standard constant, so the ad does not stretch to the
        // container.
        return AdSize.MEDIUM_RECTANGLE
    }

}
