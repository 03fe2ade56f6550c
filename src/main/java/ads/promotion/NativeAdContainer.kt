/*
 * Loads native ads into ViewGroup containers and tracks them. loadAd asks prepareAdPair for a unit
 * id and a view. An empty id, or a failure that fetchAd reports through its lambda, passes that
 * view on to loadAdOrFail, which uses prepareFallbackPair. If the fallback also fails, the
 * container is dropped from pendingContainers and the error is reported. attachAdView places a
 * loaded ad view in its container, optionally wrapped with an image whose clicks go to the load
 * callback. clear releases every tracked AdContainer and empties its container.
 */
package ads.promotion

import adcore.AdApplication
import adcore.AdsLoadCallback
import adholder.AdContainer
import ads.ClickListener
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.tencent.shadow.core.runtime.ShadowApplication
import java.lang.ref.WeakReference

abstract class NativeAdContainer : NativeAdController {

    /**
     * Maps each container to its AdContainer; insertion order decides the order in which clear
     * releases them.
     */
    val adsByContainer = LinkedHashMap<ViewGroup, AdContainer>()

    /**
     * Containers waiting on a load; loadAdOrFail removes a container once the fallback has no id
     * or fails.
     */
    val pendingContainers = LinkedHashSet<ViewGroup>()

    /**
     * Empties pendingContainers first. Then, for each map entry, it releases the AdContainer and
     * removes every child of its ViewGroup, and finally it empties the map.
     */
    final override fun clear() {
        pendingContainers.clear()
        adsByContainer.forEach {
            val container = it.key
            val adContainer = it.value
            adContainer.release()
            container.removeAllViews()
        }
        adsByContainer.clear()
    }

    // Notifies a Shadow host application that is an AdApplication; always returns false.
    fun releaseApplication(context: Context): Boolean {
        val appContext = context.applicationContext
        if (appContext is ShadowApplication && appContext is AdApplication) {
            appContext.release()
        }
        return false
    }

    fun loadAd(
        context: Context,
        adPosition: Int,
        parent: ViewGroup,
        loader: View,
        bgColor: Int,
        transparentImageResId: Int,
        padding: Int,
        adListener: AdsLoadCallback?
    ) {
        // The first element is the unit id and the second is the view handed to fetchAd. This
        // fetchAd takes no unit id, so the id only decides whether the primary fetch happens at
        // all.
        val pair = prepareAdPair(context, loader, adPosition)
        val unitId = pair.first
        val allow = pair.second
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            // The view from the primary pair, not the original loader, is what loadAdOrFail passes
            // on to prepareFallbackPair.
            loadAdOrFail(context, adPosition, parent, allow, bgColor, transparentImageResId, padding, adListener)
            return
        }
        fetchAd(parent, allow, bgColor, transparentImageResId, padding, adListener) {
            releaseApplication(context)
            loadAdOrFail(context, adPosition, parent, allow, bgColor, transparentImageResId, padding, adListener)
        }
    }

    abstract fun fetchAd(parent: ViewGroup, loader: View, bgColor: Int, transparentImageResId: Int, padding: Int, adListener: AdsLoadCallback?, fallback: (String) -> Unit)

    fun loadAdOrFail(
        context: Context,
        adPosition: Int,
        parent: ViewGroup,
        loader: View,
        bgColor: Int,
        transparentImageResId: Int,
        padding: Int,
        listener: AdsLoadCallback?
    ) {
        // Destructured from the fallback pair; receiver replaces the incoming view for this fetch.
        val (unitId, receiver) = prepareFallbackPair(context, loader, adPosition)
        if (TextUtils.isEmpty(unitId)) {
            releaseApplication(context)
            // Only the fallback stage removes the container, so a primary failure leaves it
            // pending while the fallback runs.
            if (pendingContainers.contains(parent)) {
                pendingContainers.remove(parent)
            }
            listener?.onError("AdUnitId is empty")
            return
        }
        fetchAd(parent, receiver, bgColor, transparentImageResId, padding, listener) { errorMsg ->
            releaseApplication(context)
            if (pendingContainers.contains(parent)) {
                pendingContainers.remove(parent)
            }
            listener?.onError(errorMsg)
        }
    }

    abstract fun prepareAdPair(context: Context, adView: View, adPosition: Int): Pair<String, View>

    abstract fun prepareFallbackPair(context: Context, loader: View, adPosition: Int): Pair<String, View>

    abstract fun prepareAdViewPair(context: Context, loader: AdView, adPosition: Int): Pair<Any, Any>

    companion object {
        @JvmStatic
        fun attachAdView(parent: ViewGroup, loader: View, bgColor: Int, transparentImageResId: Int, padding: Int, loadCallback: AdsLoadCallback?) {
            // The background is set before either branch, so it applies with or without the
            // wrapper.
            parent.setBackgroundColor(bgColor)
            // 0 is never a valid Android resource id, so it selects the branch without the image.
            if (transparentImageResId != 0) {
                val context = loader.context
                // The vertical wrapper is full width and wraps its content; the image is added
                // first, so it sits above the ad view.
                val adContainer = LinearLayout(context)
                adContainer.orientation = LinearLayout.VERTICAL
                adContainer.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                val ivAd = ImageView(context)
                ivAd.setImageResource(transparentImageResId)
                ivAd.setPadding(padding, padding, padding, padding)
                adContainer.removeAllViews()
                // END aligns the image to the trailing edge of the wrapper.
                adContainer.addView(ivAd, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL })

                // Clicks on the image go to a ClickListener built from the load callback, which
                // may be null.
                ivAd.setOnClickListener(ClickListener(loadCallback, 1))
                val reference = WeakReference(adContainer)
                val addView = reference.get()
                if (addView != null) {
                    // A view can have only one parent, so the loader's current parent is emptied
                    // before the loader joins the wrapper; this also removes any siblings it had
                    // there.
                    val fatherView = loader.parent
                    if (fatherView is ViewGroup) fatherView.removeAllViews()
                    addView.addView(loader, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))
                    // parent ends with exactly one child: the wrapper holding the image and the ad
                    // view.
                    parent.removeAllViews()
                    parent.addView(addView)
                } else {
                    parent.removeAllViews()
                    parent.addView(loader)
                }
            } else {
                // Without an image, the loader becomes parent's only child.
                parent.removeAllViews()
                parent.addView(loader)
            }
        }
    }
}
