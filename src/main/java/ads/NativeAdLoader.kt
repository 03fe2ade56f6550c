/*
 * Requests several native ads in one load and reports any shortfall through the failure callback.
 * fetchAd builds options with muted video and landscape media, stores the loader in adLoader and
 * sends each ad to MultiCallback. A per-call counts array, shared with the listener, tracks how
 * many ads have loaded. Keys come from getAdsKey with groups 6319 and 6318.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.tencent.shadow.core.runtime.ShadowApplication
import ads.api.AdApplication
import ads.api.BannerAdListener
import ads.promotion.NativeAdLoaderBase

class NativeAdLoader : NativeAdLoaderBase() {

    /**
     * Holds only the loader from the most recent fetchAd call, and the completion check in
     * onAdLoaded reads this field rather than the loader that raised the callback.
     */
    var adLoader: AdLoader? = null

    override fun getAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, promotionReference: Int): String {
        throw NullPointerException()
    }

    override fun getFallbackAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6318)
    }

    /**
     * Works the same way as the lookup in NativeAdBase: a key only for a ShadowApplication that
     * implements AdApplication, otherwise an empty string.
     */
    fun getAdsKey(context: Context, promotionReference: Int, groupByWhat : Int) : String {
        return if(context.applicationContext is ShadowApplication){
            val shadowApplication = context.applicationContext as ShadowApplication
            if(shadowApplication is AdApplication){
                shadowApplication.getAdsKey(promotionReference, groupByWhat)
            }else{
                ""
            }
        } else{
            ""
        }
    }

    override fun fetchAd(
        context: Context,
        rl_cache: ViewGroup,
        pKey: String,
        adShowCount: Int,
        eventGroupBySource: String,
        layoutDirectionIsLtr: Int,
        promotionReference: Int,
        listener: BannerAdListener?,
        adLoadFailed: (String, Int) -> Unit
    ) {
        // A zero or negative count requests nothing and never calls adLoadFailed.
        if (adShowCount <= 0) return
        // An array is used so the anonymous listener can update values captured from this call.
        val counts = arrayOf(0, 0)        // loaded count, remaining count
        // Set your desired options
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(layoutDirectionIsLtr)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .setVideoOptions(videoOptions)
            .build()

        adLoader =  AdLoader.Builder(context, pKey)
            .withNativeAdOptions(adOptions)
            .withAdListener(object: AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // The shortfall is the requested count minus the ads loaded so far; for
                    // example, 3 requested with 1 loaded reports 2.
                    counts[1] = adShowCount - counts[0]
                    adLoadFailed.invoke(adError.toString(), counts[1])
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    counts[0]++
                    if(adLoader ==null || !adLoader!!.isLoading){
                        val remaining = adShowCount - counts[0]
                        if(remaining > 0){
                            adLoadFailed.invoke("", remaining)
                        }
                    }
                }
            })
            .forNativeAd(MultiCallback(listener))
            .build()

        val adRequest = AdRequest.Builder().build()

        // loadAds asks for up to adShowCount ads in a single request.
        adLoader!!.loadAds(adRequest, adShowCount)
    }

    override fun detachAd(rl_cache: ViewGroup) {

    }

    override fun show(
        context: Context,
        promotionReference: Int,
        rl_cache: ViewGroup,
        eventGroupBySource: String,
        whatConfigIsChange: Int,
        layoutDirectionIsLtr: Int,
        listener: AdsHelper.ShowListener
    ) {
    }
}
