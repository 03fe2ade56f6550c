/*
 * Loads banner ads into ViewGroups in two stages. loadAd fetches with the id from getAdUnitId. An
 * empty id, or a failure passed to fetchAd's lambda, moves on to loadAdOrFail with
 * getFallbackAdUnitId. A failure there removes the container from pendingContainers and ends in
 * onError on the listener. The code, unitId, tablet width and tablet height arguments reach each
 * fetchAd call unchanged, except that the code is replaced after a primary failure.
 * releaseApplication runs before each hand-off and before each final error.
 */
package ads.promotion

import adcore.AdApplication
import adcore.BannerAdListener
import adholder.AdContainer
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.tencent.shadow.core.runtime.ShadowApplication

abstract class NativeAdLoaderBase : BannerAdController {

    /**
     * Maps containers to their AdContainer; no method in this class adds or reads entries.
     */
    val adsByContainer = LinkedHashMap<ViewGroup, AdContainer>()

    /**
     * Only loadAdOrFail touches this set here, dropping the container when the fallback stage ends
     * in an error.
     */
    val pendingContainers = LinkedHashSet<ViewGroup>()

    /**
     * Final with an empty body, so clear leaves adsByContainer and pendingContainers as they are.
     */
    final override fun clear() {
    }

    fun loadAd(
        adPosition: Int,
        code: Int,
        tabletAdWidth: Int,
        tabletAdHeight: Int,
        context: Context,
        viewGroup: ViewGroup,
        listener: BannerAdListener?,
        unitId: String
    ) {
        val adUnitId = getAdUnitId(context, adPosition)
        if (TextUtils.isEmpty(adUnitId)) {
            releaseApplication(context)
            // An empty primary id skips the fetch and keeps the caller's original code for the
            // fallback.
            loadAdOrFail(adPosition, code, tabletAdWidth, tabletAdHeight, context, viewGroup, listener, unitId)
            return
        }
        // The fallback passes on the code it receives, not the original one.
        fetchAd(context, viewGroup, adUnitId, code, unitId, tabletAdWidth, tabletAdHeight, listener) { _, errorCode ->
            releaseApplication(context)
            loadAdOrFail(adPosition, errorCode, tabletAdWidth, tabletAdHeight, context, viewGroup, listener, unitId)
        }
    }

    abstract fun fetchAd(
        context: Context,
        viewGroup: ViewGroup,
        adUnitId: String,
        code: Int,
        unitId: String,
        tabletAdWidth: Int,
        tabletAdHeight: Int,
        listener: BannerAdListener?,
        fallback: (String, Int) -> Unit
    )

    fun loadAdOrFail(
        adPosition: Int,
        code: Int,
        tabletAdWidth: Int,
        tabletAdHeight: Int,
        context: Context,
        viewGroup: ViewGroup,
        listener: BannerAdListener?,
        unitId: String
    ) {
        val adUnitId = getFallbackAdUnitId(context, adPosition)
        if (TextUtils.isEmpty(adUnitId)) {
            releaseApplication(context)
            if (pendingContainers.contains(viewGroup)) {
                pendingContainers.remove(viewGroup)
            }
            // The listener gets the fixed text with no code.
            listener?.onError("AdUnitId is empty")
            return
        }
        // The fallback's own code is dropped. For example, a primary failure with code 3 reaches
        // this fetch as code 3, and a second failure reports only its message.
        fetchAd(context, viewGroup, adUnitId, code, unitId, tabletAdWidth, tabletAdHeight, listener) { errorMsg, _ ->
            releaseApplication(context)
            if (pendingContainers.contains(viewGroup)) {
                pendingContainers.remove(viewGroup)
            }
            listener?.onError(errorMsg)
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
}
