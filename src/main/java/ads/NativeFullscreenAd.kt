/*
 * Fills its whole container with a native ad of any media shape. All three keys come from group
 * 6327, so the secondary and fallback keys match the primary, and the media ratio chooses between
 * two fullscreen layouts.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import app.layout.LayoutIds
import com.google.android.gms.ads.nativead.NativeAdOptions

class NativeFullscreenAd : NativeAdBase() {
    override fun getAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6327)
    }

    override fun getSecondaryAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6327)
    }

    override fun getFallbackAdUnitId(context: Context, promotionReference: Int): String {
        return getAdsKey(context, promotionReference, 6327)
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getMediaAspectRatio(): Int {
        return NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
    }

    override fun getLayoutForRatio(ratio: Float): Int {
        // Ratios of 1 or more, and exactly 0, use type_1, while portrait media such as 9:16
        // (0.5625) uses type_2; ads without media arrive here as 1F and so get type_1.
        return if(ratio >= 1F || ratio == 0F){
            LayoutIds.promotion_ads_layout_native_content_fullscreen_type_1
        }else{
            LayoutIds.promotion_ads_layout_native_content_fullscreen_type_2
        }
    }

}
