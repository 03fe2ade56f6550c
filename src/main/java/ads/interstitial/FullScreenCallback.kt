package ads.interstitial

import adcore.AdEventListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenCallback(
    callback: AdsHelper.j?,
    adLoader: InterstitialAdLoader,
) : FullScreenContentCallback() {
    val callback: AdEventListener? = callback
    val adLoader: InterstitialAdLoader = adLoader

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // Dropping the ad makes isLoaded false, so the same ad is not shown twice and a new load
        // is needed.
        adLoader.interstitialAd = null
        callback?.onAdDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // An ad that failed to show is dropped as on dismissal, and the caller goes on the same way.
        adLoader.interstitialAd = null
        callback?.onAdDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        callback?.onAdShown()
    }
}
