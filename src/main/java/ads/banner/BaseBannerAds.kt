/*
 * Shows banner ads inside a ViewGroup. show builds a muted AdView, marks the container pending and
 * asks the subclass hook for a unit key. With no key it calls releaseApplication and then loadAd.
 * With a key, fetchAd starts a load, and its listener places the ad only if the container is still
 * alive and either already holds an ad or is still pending. show adds to pendingContainers;
 * detachAd and a successful load remove from it, and detachAd also releases and clears any ad
 * stored in adsByContainer. Subclasses choose the ad size and the type code used to look up the
 * key.
 */
package ads.banner

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.tencent.shadow.core.runtime.ShadowApplication
import java.lang.ref.WeakReference
import ads.admob.AdViewWrapper
import ads.common.AdApplication
import ads.common.AdsLoadCallback
import ads.promotion.NativeAdContainer
import ads.promotion.NativeRetryCallback

abstract class BaseBannerAds : NativeAdContainer() {
    final override fun show(
        context: Context,
        adPosition: Int,
        viewGroup: ViewGroup,
        scenario: String,
        padding1: Int,
        padding2: Int,
        padding3: Int,
        callback: AdsHelper.ShowCallback
    ) {
        val applicationContext = context.applicationContext
        // The callback gets null and no view is built only when the application is a
        // ShadowApplication that is also an AdApplication reporting ads disabled.
        if (applicationContext is ShadowApplication) {
            if (applicationContext is AdApplication && !applicationContext.isAdsEnabled()) {
                callback.onResult(null)
                return
            }
        }
        // Int.MIN_VALUE asks getAdSize for the full screen width. The hook may destroy this view
        // and return a new one, so only adView2 is used afterwards.
        val adView = AdView(context).apply {
            setAdSize(getAdSize(context, Int.MIN_VALUE))
            zza().mute(true)
        }
        // The pending mark is what lets the load listener accept an ad for a container that has
        // none yet. Calling detachAd before the load finishes removes the mark, so the listener
        // destroys the arriving ad.
        pendingContainers.add(viewGroup)
        val prepared = prepareAdViewPair(context, adView, adPosition)
        val adKey = prepared.first
        val adView2 = prepared.second
        // An empty key means no unit id was set, so no request is made here and loadAd handles the
        // container. Otherwise a NativeRetryCallback serves as the failure listener.
        if (TextUtils.isEmpty(adKey)) {
            releaseApplication(context)
            loadAd(
                context,
                adPosition,
                viewGroup,
                adView2,
                padding1,
                padding2,
                padding3,
                callback
            )
        } else {
            fetchAd(
                viewGroup, adView2, padding1, padding2, padding3, callback,
                NativeRetryCallback(
                    this,
                    context,
                    adPosition,
                    viewGroup,
                    adView2,
                    padding1,
                    padding2,
                    padding3,
                    callback
                )
            )
        }
    }

    /**
     * Only an AdView is loaded; for any other view nothing happens and neither the callback nor
     * the listener is called. The container is held weakly so that a late load does not keep it
     * alive.
     */
    final override fun fetchAd(
        viewGroup: ViewGroup,
        adView: View,
        padding1: Int,
        padding2: Int,
        padding3: Int,
        callback: AdsLoadCallback?,
        listener: (String) -> Unit
    ) {
        if (adView is AdView) {
            val weakRef = WeakReference(viewGroup)
            adView.loadAd(AdRequest.Builder().build())
            adView.adListener = AdLoadListener(
                weakRef,
                adView,
                this,
                padding1,
                padding2,
                padding3,
                callback,
                listener
            )
        }
    }

    /**
     * The pending mark is removed first, so a load still in flight is destroyed on arrival. Any ad
     * already placed is then released and its views are cleared.
     */
    final override fun detachAd(viewGroup: ViewGroup) {
        pendingContainers.remove(viewGroup)
        val holder = adsByContainer[viewGroup]
        holder?.let {
            it.release()
            viewGroup.removeAllViews()
            adsByContainer.remove(viewGroup)
        }
    }
 /**
  * Handles one load's outcome. A failure passes the error's string form to the listener; a success
  * decides whether the ad goes into the container.
  */
 private class AdLoadListener(
     private val containerRef: WeakReference<ViewGroup>,
     private val adView: View,
     private val bannerAds: BaseBannerAds,
     private val adPosition: Int,
     private val padding1: Int,
     private val padding2: Int,
     private val callback: AdsLoadCallback?,
     private val listener: (String) -> Unit
 ) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            listener.invoke(error.toString())
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            val container = containerRef.get()
            // A collected container leaves nowhere to show the ad, so the AdView is destroyed.
            if (container == null) {
                (adView as AdView).destroy()
            } else if (bannerAds.adsByContainer.containsKey(container)) {
                val oldHolder = bannerAds.adsByContainer.get(container)
                bannerAds.pendingContainers.remove(container)
                val holder = AdViewWrapper(adView as AdView)
                bannerAds.adsByContainer.put(container, holder)
                if (oldHolder != null && oldHolder.key() != holder.key()) {
                    oldHolder.release()
                }
                placeAd(
                    bannerAds,
                    container,
                    adView,
                    adPosition,
                    padding1,
                    padding2,
                    holder,
                    callback
                )
            } else {
                // A container that is neither placed nor pending was detached after the load
                // began, so the loaded ad is discarded.
                if (!bannerAds.pendingContainers.contains(container)) {
                    (adView as AdView).destroy()
                } else {
                    bannerAds.pendingContainers.remove(container)
                    val holder = AdViewWrapper(adView as AdView)
                    bannerAds.adsByContainer.put(container, holder)
                    placeAd(
                        bannerAds,
                        container,
                        adView,
                        adPosition,
                        padding1,
                        padding2,
                        holder,
                        callback
                    )
                }
            }
        }
    }


    /**
     * The key comes from the AdApplication, using the position as source and the subclass's type
     * code. Outside that application the key is empty and no unit id is set. The !! makes a null
     * key from getAdsKey throw.
     */
    fun createAdPair(
        context: Context,
        adView: View,
        source: Int,
        type: Int
    ): Pair<String, View> {
        val adKey =
            if (context.applicationContext is ShadowApplication && context.applicationContext is AdApplication) (context.applicationContext as AdApplication).getAdsKey(
                source,
                type
            )!! else ""

        val adView = adView as AdView
        // An AdView whose unit id is already set cannot take a new one, so it is replaced
        if (!TextUtils.isEmpty(adView.adUnitId)) {
            adView.destroy()
            val newAdView = AdView(context).apply {
                setAdSize(getAdSize(context, Int.MIN_VALUE))
                zza().mute(true)
            }
            if (!TextUtils.isEmpty(adKey)) {
                newAdView.adUnitId = adKey
            }
            return Pair(adKey, newAdView)
        }

        // An empty key leaves the unit id unset but still returns the view, and show then takes
        // the loadAd path.
        if (!TextUtils.isEmpty(adKey)) {
            adView.adUnitId = adKey
        }
        return Pair(adKey, adView)
    }

    abstract fun getAdSize(context: Context, width: Int): AdSize

    companion object {
        /**
         * With a callback, the holder is reported first and the view is attached only if the
         * callback then reports ready. Without a callback, the view is attached directly.
         */
        private fun placeAd(
            bannerAds: BaseBannerAds,
            container: ViewGroup,
            adView: View,
            adPosition: Int,
            padding1: Int,
            padding2: Int,
            holder: AdViewWrapper,
            callback: AdsLoadCallback?
        ) {
            if (callback != null) {
                callback.onAdViewReady(holder)
                if (callback.isReady()) {
                    attachAdView(container, adView, adPosition, padding1, padding2, callback)
                }
            } else {
                attachAdView(container, adView, adPosition, padding1, padding2, null)
            }
        }
    }
}
