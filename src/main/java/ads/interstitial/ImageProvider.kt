/*
 * Supplies an InterstitialAdLoader with three ad unit ids, each looked up through getAdsKey with
 * the position and its own fixed key id.
 */
package ads.interstitial

import android.content.Context

class ImageProvider : InterstitialAdLoader() {

    override fun getAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5322)
    }

    override fun getSecondaryAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5323)
    }

    override fun getFallbackAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5321)
    }
}
