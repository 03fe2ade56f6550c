package ads.interstitial

import android.content.Context

class RadarProvider : InterstitialAdLoader() {

    /**
     * Each id is resolved through getAdsKey, so all three are empty outside an AdApplication.
     */
    override fun getAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5319)
    }

    override fun getSecondaryAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5320)
    }

    override fun getFallbackAdUnitId(context: Context, position: Int): String {
        return this.getAdsKey(context, position, 5318)
    }
}
