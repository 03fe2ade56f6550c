/*
 * Loads a rewarded ad in two stages, with the method names reversed relative to the interstitial
 * loader. loadAdOrFail tries getAdUnitId first. On an empty id, or a failure passed to fetchAd's
 * lambda, it calls loadAd, which tries getFallbackAdUnitId and ends with onError on the listener.
 * releaseApplication runs before each hand-off and before each final error.
 */
package ads.promotion

import adcore.AdApplication
import adcore.RewardAdListener
import android.content.Context
import android.text.TextUtils
import com.tencent.shadow.core.runtime.ShadowApplication

abstract class RewardAdLoaderBase : RewardAdController {

    /**
     * Cleared by loadAd on final failure; no method in this class sets it true.
     */
    var loaded = false

    fun loadAdOrFail(
        context: Context,
        adPosition: Int,
        adCallback: RewardAdListener?
    ) {
        val unitId = getAdUnitId(context, adPosition)
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            loadAd(context, adPosition, adCallback)
            return
        }
        fetchAd(context, unitId, adCallback) {
            releaseApplication(context)
            loadAd(context, adPosition, adCallback)
        }
    }

    fun loadAd(
        context: Context,
        adPosition: Int,
        adCallback: RewardAdListener?
    ) {
        val unitId = getFallbackAdUnitId(context, adPosition)
        // Calling loadAd directly skips the primary id; with an empty fallback id no fetch happens
        // and onError gets "AdUnitId is empty".
        if (TextUtils.isEmpty(unitId)) {
            // Here loaded is cleared before releaseApplication runs; the listener is always called
            // last.
            loaded = false
            releaseApplication(context)
            adCallback?.onError("AdUnitId is empty")
            return
        }
        fetchAd(context, unitId, adCallback) { errorMsg ->
            loaded = false
            releaseApplication(context)
            adCallback?.onError(errorMsg)
        }
    }

    // Notifies a Shadow host application that is an AdApplication; always returns false.
    fun releaseApplication(context: Context): Boolean {
        val appContext = context.applicationContext
        if (appContext is ShadowApplication && appContext is AdApplication) {
            appContext.release()
        }
        return false
    }

    abstract fun getAdUnitId(context: Context, adPosition: Int): String

    abstract fun getSecondaryAdUnitId(context: Context, adPosition: Int): String

    abstract fun getFallbackAdUnitId(context: Context, adPosition: Int): String

    abstract fun fetchAd(
        context: Context,
        unitId: String,
        adCallback: RewardAdListener?,
        fallback: (String) -> Unit
    )
}
