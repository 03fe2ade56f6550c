package ads.interstitial

import android.content.Context

class VideoProvider : InterstitialAdLoader() {

    /**
     * Only the secondary id decides which path loadAd takes.
     */
    override fun getAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5325)
    }

    override fun getSecondaryAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5326)
    }

    override fun getFallbackAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5324)
    }
}
