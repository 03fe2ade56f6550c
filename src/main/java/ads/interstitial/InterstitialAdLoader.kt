/*
 * Loads and shows Google Mobile Ads interstitials for subclasses that supply the ad unit ids.
 * loadAd checks that the application may show ads and marks isLoading. It then either defers to
 * loadAdOrFail when the secondary id is empty, or fetches with that id and sends any failure text
 * to a SplashRetryCallback. AdLoadCallback stores the loaded ad and clears isLoading. showAd
 * attaches a FullScreenCallback and shows the ad, and that callback drops the stored ad on
 * dismissal or a failed show.
 */
package ads.interstitial

import adcore.AdApplication
import adcore.AdCallback
import ads.promotion.SplashAdLoaderBase
import ads.promotion.SplashRetryCallback
import android.content.Context
import android.text.TextUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tencent.shadow.core.runtime.ShadowActivity
import com.tencent.shadow.core.runtime.ShadowApplication

abstract class InterstitialAdLoader : SplashAdLoaderBase() {
    /**
     * Holds at most one ready ad, set by onAdLoaded and nulled by clear or FullScreenCallback;
     * isLoaded reports only whether it is non-null.
     */
    var interstitialAd: InterstitialAd? = null

    final override fun isLoaded(): Boolean {
        return interstitialAd != null
    }

    final override fun clear() {
        isLoading = false
        interstitialAd = null
    }

    final override fun showAd(
        activity: ShadowActivity,
        scenario: String,
        callback: AdsHelper.j?,
    ): Boolean {
        val application = activity.application
        // If the application is not an AdApplication, the check is skipped and showing goes on.
        if (application is AdApplication && !application.canShowAds()) {
            return false
        }

        // The ad stays stored after show; only dismissal or a failed show, through
        // FullScreenCallback, clears it. The callback is set first so that it hears both.
        val mInterstitialAd = interstitialAd
        if (mInterstitialAd == null) {
            return false
        }
        mInterstitialAd.setFullScreenContentCallback(FullScreenCallback(callback, this))
        mInterstitialAd.show(activity)
        return true
    }

    final override fun loadAd(
        context: Context,
        position: Int,
        callback: AdsHelper.e?,
    ) {
        // The safe cast gives null for a context that is not a ShadowApplication, so loading then
        // proceeds without the canShowAds check.
        val application = context.applicationContext as? ShadowApplication
        if (application is AdApplication && !application.canShowAds()) {
            return
        }
        // Set before either branch; in this class only onAdLoaded or clear resets it.
        this.isLoading = true
        val secondaryAdUnitId = this.getSecondaryAdUnitId(context, position)
        // An empty secondary id means no request is made here; the inherited releaseApplication
        // and loadAdOrFail take over.
        if (TextUtils.isEmpty(secondaryAdUnitId)) {
            releaseApplication(context)
            loadAdOrFail(context, position, callback)
        } else {
            val retryCallback = SplashRetryCallback(this, context, position, callback)
            this.fetchAd(context, secondaryAdUnitId, callback, retryCallback)
        }
    }

    final override fun fetchAd(
        context: Context,
        adUnitId: String,
        adCallback: AdCallback<Unit>?,
        stringCallback: (String) -> Unit,
    ) {
        var adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            AdLoadCallback(stringCallback,this,adCallback)
        )
    }


    /**
     * Returns the application's key for this position and keyId, or an empty string when the
     * application context is not an AdApplication.
     */
    fun getAdsKey(context: Context, position: Int, keyId: Int): String {
        val application = context.applicationContext as? ShadowApplication
        var adsKey = ""
        if (application is AdApplication) {
            adsKey = application.getAdsKey(position, keyId)
        }
        return adsKey
    }

    class AdLoadCallback(
        val stringCallback: (String) -> Unit,
        val loader: InterstitialAdLoader,
        val adCallback: AdCallback<Unit>?,
    ) : InterstitialAdLoadCallback() {
        /**
         * Passes only the error's string form on; the loader's fields stay unchanged.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            stringCallback(loadAdError.toString())
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            loader.interstitialAd = interstitialAd
            loader.isLoading = false
            adCallback?.onSuccess(Unit)
        }
    }
}
