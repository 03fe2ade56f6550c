/*
 * Supplies full-width banners 250 dp tall. Each prepare hook passes its view and position to
 * createAdPair with its own type code, which sets the unit key. The width given to getAdSize is
 * ignored.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class LargeBannerAds : BaseBannerAds() {


    override fun prepareAdPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4325)
    }

    override fun prepareAdViewPair(
        context: Context,
        view: AdView,
        position: Int
    ): Pair<String, View> {
       return createAdPair(context,view,position,4326)
    }

    override fun prepareFallbackPair(
        context: Context,
        adView: View,
        position: Int
    ): Pair<String, View> {
        return createAdPair(context,adView,position,4324)
    }

    override fun getAdSize(context: Context, width: Int): AdSize {
        // FULL_WIDTH makes the ad span the width of its container, so only the height is fixed.
        return AdSize(AdSize.FULL_WIDTH, 250)
    }
 
}
