/*
 * Loads a splash ad in two stages. loadAdOrFail tries getAdUnitId. On an empty id, or a failure
 * passed to fetchAd's lambda, it calls loadAd, which tries getFallbackAdUnitId and ends by
 * clearing loaded and calling onError on the callback. releaseApplication runs before each
 * hand-off and before each final error, and subclasses supply the ids and the fetch.
 */
package ads.promotion

import adcore.AdApplication
import adcore.AdCallback
import android.content.Context
import android.text.TextUtils
import com.tencent.shadow.core.runtime.ShadowApplication

abstract class SplashAdLoaderBase : SplashAdController {

    /**
     * Read by isLoaded; cleared only when loadAd fails, and no method in this class sets it true.
     */
    var loaded = false

    final override fun isLoaded(): Boolean = loaded

    fun loadAdOrFail(
        context: Context,
        adPosition: Int,
        adCallback: AdCallback<Unit>?
    ) {
        val unitId = getAdUnitId(context, adPosition)
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            loadAd(context, adPosition, adCallback)
            return
        }
        // The lambda runs only if fetchAd calls it, and it moves on to the fallback id with the
        // same position and callback.
        fetchAd(context, unitId, adCallback) {
            releaseApplication(context)
            loadAd(context, adPosition, adCallback)
        }
    }

    fun loadAd(
        context: Context,
        adPosition: Int,
        adCallback: AdCallback<Unit>?
    ) {
        val unitId = getFallbackAdUnitId(context, adPosition)
        // With both ids empty, loadAdOrFail makes no fetch, releaseApplication runs twice and
        // onError receives "AdUnitId is empty" once.
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            loaded = false
            adCallback?.onError("AdUnitId is empty")
            return
        }
        // A failure on the fallback id ends the chain; nothing in this class retries it.
        fetchAd(context, unitId, adCallback) { errorMsg ->
            releaseApplication(context)
            loaded = false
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
        adCallback: AdCallback<Unit>?,
        fallback: (String) -> Unit
    )
}
