/*
 * Binds a Google Mobile Ads NativeAd into a small native ad layout. bindAdViews finds the child
 * views by id and registers them on the NativeAdView. It then copies each ad asset into its view,
 * hiding or blanking a view whose asset is null. When the ad has media content, a new MediaView
 * fills the media frame and the label and headline constraints are tied to that frame; otherwise
 * the frame is hidden and those constraints are rewired around the label. The ad unit id methods
 * pass a position and a fixed number to the base class's getAdsKey, and every ratio gets the same
 * layout.
 */
package ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.layout.AdDimens
import app.layout.AdViewIds
import app.layout.LayoutIds

class SmallNativeAdBinder : NativeAdBase() {
  override fun bindAdViews(nativeAd: NativeAd, nativeAdView: NativeAdView) {
    val mediaViewLayout = nativeAdView.findViewById<FrameLayout>(AdViewIds.ads_media_view_layout)
    if (mediaViewLayout != null) {
      val mediaView = MediaView(nativeAdView.context)
      // Clearing the frame first stops a repeated bind on a recycled view from stacking a second
      // MediaView beside the old one.
      mediaViewLayout.removeAllViews()
      mediaViewLayout.addView(
        mediaView,
        ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
      )
      // Registering the view here lets the media block below read it back through
      // nativeAdView.mediaView, so that block runs only when the layout has the media frame.
      nativeAdView.mediaView = mediaView
    }

    val headlineView = nativeAdView.findViewById<TextView>(AdViewIds.ads_headline_text_view)
    val bodyView = nativeAdView.findViewById<TextView>(AdViewIds.ads_body_text_view)
    val callToActionView = nativeAdView.findViewById<View>(AdViewIds.ads_call_to_action_button)
    val advertiserView = nativeAdView.findViewById<TextView>(AdViewIds.ads_advertiser_text_view)
    val iconView = nativeAdView.findViewById<ImageView>(AdViewIds.ads_app_icon_image_view)
    // Ad label, repositioned depending on whether media content is present.
    val adsTextView: TextView = nativeAdView.findViewById(AdViewIds.ads_text_view)

    // The asset blocks below read these properties, not the local values, so a view that
    // findViewById did not find stays null and its block is skipped.
    nativeAdView.headlineView = headlineView
    nativeAdView.bodyView = bodyView
    nativeAdView.callToActionView = callToActionView
    nativeAdView.iconView = iconView
    nativeAdView.advertiserView = advertiserView

    // Headline text.
    if (nativeAdView.headlineView != null) {
      if (nativeAd.headline == null) {
        nativeAdView.headlineView!!.visibility = View.GONE
      } else {
        nativeAdView.headlineView!!.visibility = View.VISIBLE
        (nativeAdView.headlineView as TextView).text = nativeAd.headline
      }
    }

    // Visual assets: image / video.
    if (nativeAdView.mediaView != null) {
      // The two branches set the same three constraint fields on the label, so each bind
      // overwrites the values that an earlier ad with the other media state left behind.
      if (nativeAd.mediaContent != null) {
        mediaViewLayout?.visibility = View.VISIBLE
        nativeAdView.mediaView!!.apply {
          setImageScaleType(ImageView.ScaleType.CENTER_CROP)
          setMediaContent(nativeAd.mediaContent!!)
        }
        // Anchor the label to the media view, with the tag margin.
        if (adsTextView.layoutParams is ConstraintLayout.LayoutParams) {
          (adsTextView.layoutParams as ConstraintLayout.LayoutParams).also {
            // A value of -1 is ConstraintLayout's unset id, so each branch leaves exactly one of
            // these fields unset.
            it.i = AdViewIds.ads_media_view_layout
            it.v = AdViewIds.ads_media_view_layout
            it.s = -1
            val margin = adsTextView.resources
              .getDimensionPixelOffset(AdDimens.promotion_native_ads_tag_margin)
            it.setMargins(margin, margin, margin, margin)
            // Assigning the mutated params back makes the view request a new layout; changing the
            // fields alone would not re-run constraint solving.
            adsTextView.layoutParams = it
          }
        }
        // Anchor the headline to the media view.
        if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
          (headlineView.layoutParams as ConstraintLayout.LayoutParams).also {
            it.s = AdViewIds.ads_media_view_layout
            headlineView.layoutParams = it
          }
        }
      } else {
        // GONE rather than INVISIBLE collapses the frame, so constraints that point to it measure
        // against a zero-size view.
        mediaViewLayout?.visibility = View.GONE
        // No media: anchor the label to the headline and the media layout, without margins.
        if (adsTextView.layoutParams is ConstraintLayout.LayoutParams) {
          (adsTextView.layoutParams as ConstraintLayout.LayoutParams).also {
            it.i = AdViewIds.ads_headline_text_view
            it.s = AdViewIds.ads_media_view_layout
            it.v = -1
            // Margins are reset because the media branch may have set them from the tag margin
            // dimension on an earlier bind.
            it.setMargins(0, 0, 0, 0)
            adsTextView.layoutParams = it
          }
        }
        // Anchor the headline to the label.
        if (headlineView?.layoutParams is ConstraintLayout.LayoutParams) {
          (headlineView.layoutParams as ConstraintLayout.LayoutParams).also {
            // The headline is tied to the label here, while the media branch ties it to the frame,
            // so the headline follows whichever view stays visible.
            it.s = AdViewIds.ads_text_view
            headlineView.layoutParams = it
          }
        }
      }
    }

    // Body text.
    if (nativeAdView.bodyView != null) {
      if (nativeAd.body == null) {
        nativeAdView.bodyView!!.visibility = View.GONE
      } else {
        nativeAdView.bodyView!!.visibility = View.VISIBLE
        (nativeAdView.bodyView as TextView).text = nativeAd.body
      }
    }

    // Call to action button.
    if (nativeAdView.callToActionView != null) {
      if (nativeAd.callToAction == null) {
        // Make the call to action view invisible so the ad view won't change height.
        nativeAdView.callToActionView!!.visibility = View.INVISIBLE
      } else {
        nativeAdView.callToActionView!!.visibility = View.VISIBLE
        (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
      }
    }

    // App icon.
    if (nativeAdView.iconView != null) {
      val icon = nativeAd.icon
      val iconDrawable = icon?.drawable
      // An icon image can exist without a loaded drawable, so both must be present before the view
      // is shown.
      if (icon == null || iconDrawable == null) {
        nativeAdView.iconView!!.visibility = View.GONE
      } else {
        nativeAdView.iconView!!.visibility = View.VISIBLE
        (nativeAdView.iconView as ImageView).setImageDrawable(iconDrawable)
      }
    }

    // Star rating.
    if (nativeAdView.starRatingView != null) {
      // starRating is a Double in the SDK and RatingBar takes a Float, hence the conversion below.
      if (nativeAd.starRating == null) {
        nativeAdView.starRatingView!!.visibility = View.GONE
      } else {
        nativeAdView.starRatingView!!.visibility = View.VISIBLE
        (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
      }
    }

    // Advertiser.
    if (nativeAdView.advertiserView != null) {
      if (nativeAd.advertiser == null) {
        // Make the advertiser view invisible so the ad view won't change height.
        nativeAdView.advertiserView!!.visibility = View.INVISIBLE
      } else {
        nativeAdView.advertiserView!!.visibility = View.VISIBLE
        (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
      }
    }

    // This is called last, after every asset view is registered and filled, so the SDK gets the
    // complete view.
    nativeAdView.setNativeAd(nativeAd)
  }

  /**
   * keyPosition is passed through unchanged, and only the fixed third argument differs among the
   * three id getters.
   */
  override fun getAdUnitId(context: Context, keyPosition: Int): String =
    getAdsKey(context, keyPosition, 6319)

  override fun getSecondaryAdUnitId(context: Context, keyPosition: Int): String =
    getAdsKey(context, keyPosition, 6320)

  override fun getFallbackAdUnitId(context: Context, keyPosition: Int): String =
    getAdsKey(context, keyPosition, 6318)

  /**
   * The rate argument is ignored, so every aspect ratio maps to the same small layout.
   */
  override fun getLayoutForRatio(rate: Float): Int =
    LayoutIds.promotion_ads_layout_native_content_small_type
}
