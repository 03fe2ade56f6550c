/*
 * Loads an interstitial ad in two stages. loadAd fetches with the id from getAdUnitId. If that id
 * is empty, or if fetchAd calls its lambda, control passes to loadAdOrFail, which tries
 * getFallbackAdUnitId once. When that second attempt has an empty id or fails, loaded is cleared
 * and the error goes to the callback. releaseApplication runs before each hand-off and before each
 * final error, and subclasses supply the ids and the fetch itself.
 */
package ads.promotion

import adcore.AdApplication
import adcore.AdCallback
import android.content.Context
import android.text.TextUtils
import com.tencent.shadow.core.runtime.ShadowApplication

abstract class AdLoaderBase : InterstitialAdController {

    /**
     * Cleared by loadAdOrFail when the chain fails; no method in this class sets it true.
     */
    var loaded = false

    /**
     * Only read by isReady; no method in this class changes it.
     */
    var ready = false

    final override fun isLoaded(): Boolean = loaded

    final override fun isReady(): Boolean = ready

    final override fun clear() {
    }

    fun loadAd(
        context: Context,
        adPosition: Int,
        adCallback: AdCallback<Unit>?
    ) {
        val unitId = getAdUnitId(context, adPosition)
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            loadAdOrFail(context, adPosition, adCallback)
            return
        }
        // The lambda runs only if fetchAd calls it, and it starts the fallback stage with the same
        // position and callback.
        fetchAd(context, unitId, adCallback) {
            releaseApplication(context)
            loadAdOrFail(context, adPosition, adCallback)
        }
    }

    fun loadAdOrFail(
        context: Context,
        adPosition: Int,
        adCallback: AdCallback<Unit>?
    ) {
        val unitId = getFallbackAdUnitId(context, adPosition)
        // If both ids are empty, no fetch happens, releaseApplication runs twice and the callback
        // gets onError("AdUnitId is empty") once.
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            loaded = false
            adCallback?.onError("AdUnitId is empty")
            return
        }
        fetchAd(context, unitId, adCallback) { errorMsg ->
            releaseApplication(context)
            loaded = false
            adCallback?.onError(errorMsg)
        }
    }

    // Notifies a Shadow host application that is an AdApplication; always returns false.
    fun releaseApplication(context: Context): Boolean {
        val appContext = context.applicationContext
        // Both type checks must hold; any other application object is left untouched.
        if (appContext is ShadowApplication && appContext is AdApplication) {
            appContext.release()
        }
        return false
    }

    abstract fun getAdUnitId(context: Context, adPosition: Int): String

    abstract fun getFallbackAdUnitId(context: Context, adPosition: Int): String

    abstract fun fetchAd(
        context: Context,
        unitId: String,
        adCallback: AdCallback<Unit>?,
        fallback: (String) -> Unit
    )
}
