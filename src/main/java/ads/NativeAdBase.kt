/*
 * Loads one native ad from the Google Mobile Ads SDK into a caller's container and binds its
 * assets to an inflated layout. Subclasses supply the ad unit keys, the layout, the layout params
 * and the media aspect ratio. show checks the host application and records the container as
 * pending. It then either hands off to loadAd when the secondary key is empty or calls fetchAd,
 * which passes the loaded ad to AdLoadedListener. Given a loaded ad, inflateAdView builds a
 * NativeAdView, fills it through bindAdViews and attaches it. detachAd undoes this through the
 * inherited pendingContainers and adsByContainer collections.
 */
package ads

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.layout.AdViewIds
import app.layout.ColorIds
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.tencent.shadow.core.runtime.ShadowApplication
import ads.api.AdApplication
import ads.api.BannerAdListener
import ads.holder.AdViewWrapper
import ads.promotion.BannerFailureCallback
import ads.promotion.NativeAdLoaderBase

abstract class NativeAdBase : NativeAdLoaderBase() {
    // Empty when the application does not provide ad keys.
    fun getAdsKey(context: Context, promotionReference: Int, groupByWhat : Int) : String {
        // A key is returned only when the application context is a ShadowApplication that also
        // implements AdApplication; any other host yields an empty string, which show tests with
        // isEmpty to choose the loadAd path.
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

    final override fun show(
        context: Context,
        promotionReference: Int,
        rl_cache: ViewGroup,
        eventGroupBySource: String,
        whatConfigIsChange: Int,
        layoutDirectionIsLtr: Int,
        listener: AdsHelper.ShowListener
    ) {
        val applicationContext = context.applicationContext
        // An AdApplication host whose isSubShow() is false gets a null result, and nothing is
        // loaded or recorded; hosts that are not AdApplication fall through and load normally.
        if (applicationContext is ShadowApplication) {
            if (applicationContext is AdApplication && !applicationContext.isSubShow()) {
                listener.onAdResult(null)
                return
            }
        }
        // The container is recorded as pending before any request starts, so detachAd can drop it
        // even while a load is still in flight.
        pendingContainers.add(rl_cache)
        val adUnitId = getSecondaryAdUnitId(context, promotionReference)
        // An empty secondary key, for example when getAdsKey finds no AdApplication, skips fetchAd
        // entirely; the request goes to loadAd with a show count of 1, after releaseApplication.
        if (TextUtils.isEmpty(adUnitId)) {
            releaseApplication(context)
            loadAd(
                promotionReference,
                1,
                layoutDirectionIsLtr,
                whatConfigIsChange,
                context,
                rl_cache,
                listener,
                eventGroupBySource
            )
            return
        }
        // Otherwise one ad is requested with the secondary key, and a load failure is handed to a
        // BannerFailureCallback that carries the same show arguments.
        fetchAd(
            context,
            rl_cache,
            adUnitId,
            1,
            eventGroupBySource,
            layoutDirectionIsLtr,
            whatConfigIsChange,
            listener,
            BannerFailureCallback(
                this,
                context,
                promotionReference,
                rl_cache,
                eventGroupBySource,
                layoutDirectionIsLtr,
                whatConfigIsChange,
                listener
            )
        )
    }

    final override fun detachAd(rl_cache: ViewGroup) {
        if (pendingContainers.contains(rl_cache)) {
            pendingContainers.remove(rl_cache)
        }
        // Only a container that has a stored ad wrapper gets the wrapper released, its child views
        // cleared and its map entry removed; a container that is merely pending just leaves the
        // pending set.
        val shad_1 =
            adsByContainer[rl_cache]
        if (shad_1 != null) {
            shad_1.release()
            rl_cache.removeAllViews()
            adsByContainer.remove(rl_cache)
        }
    }

    final override fun fetchAd(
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
        // Set your desired options
        val videoOptions = VideoOptions.Builder()
            .build()

        // layoutDirectionIsLtr is passed straight through as the AdChoices placement value, and
        // the aspect ratio comes from the getMediaAspectRatio hook, so subclasses change it by
        // overriding that method.
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(layoutDirectionIsLtr)
            .setMediaAspectRatio(getMediaAspectRatio())
            .setVideoOptions(videoOptions).build()

        val adLoader: AdLoader = AdLoader.Builder(context, pKey)
            .withNativeAdOptions(adOptions)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // A failure reports the SDK error text, together with the unchanged
                    // adShowCount, to adLoadFailed.
                    adLoadFailed.invoke(adError.toString(), adShowCount)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // This callback only notifies the listener; the NativeAd object itself reaches
                    // the AdLoadedListener registered below, built with this instance, the
                    // container, promotionReference and the listener.
                    listener?.onAdLoaded()
                }
            })
            .forNativeAd(AdLoadedListener(rl_cache, this, promotionReference, listener)).build()

        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    fun inflateAdView(
        rl_cache: ViewGroup, nativeAd: NativeAd, ads: AdViewWrapper,
        closeImg: Int, listener: BannerAdListener?
    ) {
        // Missing media content counts as ratio 1F; otherwise the media's own ratio is used, so
        // 1280x720 media gives about 1.78, and getLayoutForRatio picks the layout from this value.
        val ratio = if(nativeAd.mediaContent == null) {
            1F
        }
        else {
            nativeAd.mediaContent!!.aspectRatio
        }
        val adView = NativeAdView(rl_cache.context)
        adView.setBackgroundColor(
            ContextCompat.getColor(
                rl_cache.context,
                ColorIds.promotion_native_ads_bg_color
            )
        )
        adView.layoutParams = createLayoutParams()

        // The layout is inflated with attachToRoot false so the parent's LayoutParams are applied,
        // then it is added to the NativeAdView explicitly.
        val view: View = LayoutInflater.from(rl_cache.context).inflate(
            getLayoutForRatio(ratio),
            adView,
            false
        )
        adView.addView(view)

        // findViewById returns null when the chosen layout has no close image, hence the safe
        // calls; a closeImg of 0 hides the button.
        val closeImageView = adView.findViewById<ImageView>(AdViewIds.ads_close_image_view)
        if (closeImg != 0) {
            closeImageView?.setVisibility(View.VISIBLE)
            closeImageView?.setImageResource(closeImg)
            closeImageView?.setOnClickListener(ClickListener(listener, 0))
        } else {
            closeImageView?.setVisibility(View.GONE)
        }

        // Assets are bound before the view is placed in the container.
        bindAdViews(nativeAd, adView)

        // With a listener, the view replaces the container's children only if canShowAd() is true,
        // yet onAdResult(ads) is reported either way; without a listener, the view always replaces
        // them.
        listener?.run {
            if (canShowAd()) {
                rl_cache.removeAllViews()
                rl_cache.addView(adView)
            }
            onAdResult(ads)
        } ?: run {
            rl_cache.removeAllViews()
            rl_cache.addView(adView)
        }
    }

    open fun bindAdViews(nativeAd: NativeAd, adView: NativeAdView) {
        // The media frame is optional; when it is present, it is emptied and given a fresh
        // MediaView that fills it, and that MediaView is then registered on the ad view.
        val mediaViewLayout = adView.findViewById<FrameLayout>(AdViewIds.ads_media_view_layout)
        if (mediaViewLayout != null) {
            val mediaView = MediaView(adView.context)
            mediaViewLayout.removeAllViews()
            mediaViewLayout.addView(
                mediaView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            adView.mediaView = mediaView
        }
        val headlineView = adView.findViewById<TextView>(AdViewIds.ads_headline_text_view)
        val bodyView = adView.findViewById<TextView>(AdViewIds.ads_body_text_view)
        val callToActionButton = adView.findViewById<View>(AdViewIds.ads_call_to_action_button)
        val advertiserView = adView.findViewById<TextView>(AdViewIds.ads_advertiser_text_view)
        val appIcon = adView.findViewById<ImageView>(AdViewIds.ads_app_icon_image_view)
        adView.headlineView = headlineView
        adView.bodyView = bodyView
        adView.callToActionView = callToActionButton
        adView.iconView = appIcon
        adView.advertiserView = advertiserView
        // Each asset below follows one pattern: the view is shown and filled when the ad has that
        // asset and hidden otherwise; text assets are cast to TextView, so the layout views with
        // these ids must be TextViews.
        val headline = adView.headlineView
        if (headline != null) {
            if (nativeAd.headline != null) {
                headline.visibility = View.VISIBLE
                (headline as TextView).text = nativeAd.headline
            } else {
                headline.visibility = View.GONE
            }
        }
        val mediaView: MediaView? = adView.mediaView
        if (mediaView != null) {
            if (nativeAd.mediaContent != null) {
                // Missing media uses INVISIBLE rather than GONE, which keeps the frame's space;
                // the call-to-action and advertiser do the same, while the headline, body, icon
                // and rating collapse.
                mediaViewLayout?.visibility = View.VISIBLE
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                mediaView.setMediaContent(nativeAd.mediaContent!!)
            } else {
                mediaViewLayout?.visibility = View.INVISIBLE
            }
        }
        val body = adView.bodyView
        if (body != null) {
            if (nativeAd.body != null) {
                body.visibility = View.VISIBLE
                (body as TextView).text = nativeAd.body
            } else {
                body.visibility = View.GONE
            }
        }
        // The call-to-action is looked up as a plain View but cast to TextView here, so the layout
        // must use a TextView or a subclass such as Button.
        val cta = adView.callToActionView
        if (cta != null) {
            if (nativeAd.callToAction != null) {
                cta.visibility = View.VISIBLE
                (cta as TextView).text = nativeAd.callToAction
            } else {
                cta.visibility = View.INVISIBLE
            }
        }
        val icon = adView.iconView
        if (icon != null) {
            // An icon that has no drawable is treated like a missing icon and hidden.
            val iconDrawable =
                if (nativeAd.icon == null) null else nativeAd.icon!!.drawable
            if (nativeAd.icon == null || iconDrawable == null) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
                (icon as ImageView).setImageDrawable(
                    iconDrawable
                )
            }
        }
        // This method never looks up a rating view, so this branch only acts when the given adView
        // already has one registered.
        val starRatingView = adView.starRatingView
        if (starRatingView != null) {
            if (nativeAd.starRating != null) {
                starRatingView.visibility = View.VISIBLE
                (starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            } else {
                starRatingView.visibility = View.GONE
            }
        }
        val advertiser = adView.advertiserView
        if (advertiser != null) {
            if (nativeAd.advertiser != null) {
                advertiser.visibility = View.VISIBLE
                (advertiser as TextView).text = nativeAd.advertiser
            } else {
                advertiser.visibility = View.INVISIBLE
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = nativeAd
    }

    /**
     * By default the width fills the container and the height wraps the content;
     * NativeFullscreenAd overrides this to fill both ways.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Landscape media is requested by default; NativeFullscreenAd accepts any ratio instead.
     */
    open fun getMediaAspectRatio(): Int {
        return NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
    }

    /**
     * Receives the ratio computed in inflateAdView and returns the layout resource to inflate.
     */
    abstract fun getLayoutForRatio(ratio: Float): Int

}
